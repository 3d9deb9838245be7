package com.oblanor.portal.model;

/**
 * One card of a menu grid: its title and its icon's drawable id.
 */
public class MenuModel {
    private final String title;
    private final int image;

    public MenuModel(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
