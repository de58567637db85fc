package com.dalbetro.dashsonikrun.models;

public class Texture extends Item {

    public Texture(String title, String image, String post, String url) {
        super(title, image, post, url);
    }
}
