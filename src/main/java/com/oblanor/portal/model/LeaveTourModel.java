package com.oblanor.portal.model;

/**
 * One page of the leave and tour pager: an image, a title and a description.
 */
public class LeaveTourModel {
    private int image;
    private String title;
    private String desc;

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
