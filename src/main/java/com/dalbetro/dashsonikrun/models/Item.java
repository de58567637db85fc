package com.dalbetro.dashsonikrun.models;

import java.io.Serializable;

/**
 * What a row of the four lists holds. Serializable, because the adapters put the item into the
 * intent extras that the detail screens read back.
 */
public class Item implements Serializable {

    private String title, image, post, url;

    public Item(String title, String image, String post, String url) {
        this.title = title;
        this.image = image;
        this.post = post;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Starts with "//": the screens put "https:" in front of it.
     */
    public String getImage() {
        return image;
    }

    public String getPost() {
        return post;
    }

    /**
     * The item's own page, whose download links ModPageParser reads.
     */
    public String getUrl() {
        return url;
    }
}
