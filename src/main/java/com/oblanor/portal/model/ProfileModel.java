package com.oblanor.portal.model;

/**
 * One line of a profile: a value and the title it stands under.
 */
public class ProfileModel {
    private final String value;
    private final String title;

    public ProfileModel(String value, String title) {
        this.value = value;
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
