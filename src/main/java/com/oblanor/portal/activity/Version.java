/*
 * Wraps a checked dotted version string and orders versions numerically, part by part.
 */
package com.oblanor.portal.activity;

/**
 * A dotted version number ("1.10.2"), compared part by part as numbers; missing parts count as 0.
 */
public class Version implements Comparable<Version> {
    private final String version;

    public Version(String version) {
        // Only digits joined by single dots pass, e.g. "1.2" or "10"; "1.", ".1", "1..2", "v1" and
        // null are rejected.
        if (version == null || !version.matches("[0-9]+(\\.[0-9]+)*")) {
            throw new IllegalArgumentException("Invalid version format: " + version);
        }
        this.version = version;
    }

    @Override
    public int compareTo(Version that) {
        String[] thisParts = this.version.split("\\.");
        String[] thatParts = that.version.split("\\.");
        int length = Math.max(thisParts.length, thatParts.length);
        for (int i = 0; i < length; i++) {
            // For example, "1.10" is above "1.9" because 10 > 9, and "1.0" equals "1". A part
            // beyond int range makes parseInt throw.
            int thisPart = i < thisParts.length ? Integer.parseInt(thisParts[i]) : 0;
            int thatPart = i < thatParts.length ? Integer.parseInt(thatParts[i]) : 0;
            if (thisPart != thatPart) {
                return thisPart < thatPart ? -1 : 1;
            }
        }
        return 0;
    }
}
