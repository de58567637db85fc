package com.dalbetro.dashsonikrun.models;

public class Map extends Item {

    public Map(String title, String image, String post, String url) {
        super(title, image, post, url);
    }
}
