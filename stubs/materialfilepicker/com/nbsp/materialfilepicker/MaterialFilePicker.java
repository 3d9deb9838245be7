package com.nbsp.materialfilepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.regex.Pattern;

/**
 * Stand-in for the MaterialFilePicker library (stubs/, not the library itself; no registry serves
 * it): the builder that ComposeMemoOldActivity calls, with only the members it calls. start() hands
 * the pick to the platform's file picker for the given request code; the platform picker offers any
 * openable file, as it cannot apply the file-name filter or the hidden-files choice.
 */
public class MaterialFilePicker {
    private Activity activity;
    private int requestCode;
    private String title;

    public MaterialFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MaterialFilePicker withHiddenFiles(boolean show) {
        return this;
    }

    public MaterialFilePicker withFilter(Pattern filter) {
        return this;
    }

    public MaterialFilePicker withTitle(String title) {
        this.title = title;
        return this;
    }

    public void start() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(pick, title), requestCode);
    }
}
