package com.dalbetro.dashsonikrun.models;

public class Mod extends Item {

    private String category, support, views, rates, cookie, text, downloads, images;

    public Mod(String title, String image, String post, String url) {
        super(title, image, post, url);
    }

    /**
     * The mods API's row, with its twelve keys in the order ModServices reads them.
     */
    public Mod(String title, String image, String category, String support, String post,
               String views, String rates, String url, String cookie, String text,
               String downloads, String images) {
        super(title, image, post, url);
        this.category = category;
        this.support = support;
        this.views = views;
        this.rates = rates;
        this.cookie = cookie;
        this.text = text;
        this.downloads = downloads;
        this.images = images;
    }
}
