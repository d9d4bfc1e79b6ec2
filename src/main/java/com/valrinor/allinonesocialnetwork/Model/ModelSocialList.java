/*
 * Two constructors, one for each image source: the drawable one leaves imagurl null, and the URL
 * one leaves imagePath at 0. favourite starts false and changes only through setFavourite. Gson
 * writes and reads the fields by name, so renaming a field changes the JSON stored under the
 * preferences.
 */
package com.valrinor.allinonesocialnetwork.Model;

/**
 * One site. Image type "0" shows the drawable in imagePath, any other type loads imagurl. Kept as
 * JSON (Gson) under "ALL", "fav" and "recent_used".
 */
public class ModelSocialList {
    private String id;
    private String tittle;
    private String category;
    private String url;
    private String image_type;
    /**
     * A drawable resource id, read when image_type is "0"; it is 0 when the URL constructor is
     * used.
     */
    private int imagePath;
    private String imagurl;
    /**
     * Not set by either constructor, so new sites start as not favourite until setFavourite or the
     * JSON says otherwise.
     */
    private boolean favourite;

    public ModelSocialList(String id, String tittle, String category, String url, String image_type, int imagePath) {
        this.id = id;
        this.tittle = tittle;
        this.category = category;
        this.url = url;
        this.image_type = image_type;
        this.imagePath = imagePath;
    }

    public ModelSocialList(String id, String tittle, String category, String url, String image_type, String imagurl) {
        this.id = id;
        this.tittle = tittle;
        this.category = category;
        this.url = url;
        this.image_type = image_type;
        this.imagurl = imagurl;
    }

    public String getId() {
        return id;
    }

    public String getTittle() {
        return tittle;
    }

    public String getCategory() {
        return category;
    }

    public String getUrl() {
        return url;
    }

    public String getImage_type() {
        return image_type;
    }

    public int getImagePath() {
        return imagePath;
    }

    public void setImagePath(int imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagurl() {
        return imagurl;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
