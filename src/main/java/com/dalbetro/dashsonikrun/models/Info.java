package com.dalbetro.dashsonikrun.models;

/**
 * One page of the install guide: a title, a description and an image resource.
 */
public class Info {

    private String title, description;
    private int img;

    public Info(String title, String description, int img) {
        this.title = title;
        this.description = description;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public int getImg() {
        return img;
    }
}
