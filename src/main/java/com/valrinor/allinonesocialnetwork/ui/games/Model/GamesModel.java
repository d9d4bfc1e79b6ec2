package com.valrinor.allinonesocialnetwork.ui.games.Model;

/**
 * One game: the image shown in the grid and the address of its page.
 */
public class GamesModel {
    private String name;
    private String image;
    private String category;
    private String url;

    public GamesModel(String name, String image, String category, String url) {
        this.name = name;
        this.image = image;
        this.category = category;
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
