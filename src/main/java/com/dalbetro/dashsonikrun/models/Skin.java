package com.dalbetro.dashsonikrun.models;

public class Skin extends Item {

    public Skin(String title, String image, String post, String url) {
        super(title, image, post, url);
    }
}
