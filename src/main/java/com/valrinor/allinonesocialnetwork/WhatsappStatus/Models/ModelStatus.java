package com.valrinor.allinonesocialnetwork.WhatsappStatus.Models;

import java.util.Date;

/**
 * One status file: its path (a file path or a content URI), title, type, time of last change, and
 * for statuses read through a document tree, its MIME type and its name without extension.
 */
public class ModelStatus {
    private String path;
    private String title;
    private int type;
    private Date lastmodify;
    private String mime;
    private String name;

    public ModelStatus(String path, String title, int type, Date lastmodify) {
        this.path = path;
        this.title = title;
        this.type = type;
        this.lastmodify = lastmodify;
    }

    public ModelStatus(String path, String title, int type, Date lastmodify, String mime, String name) {
        this(path, title, type, lastmodify);
        this.mime = mime;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public Date getLastmodify() {
        return lastmodify;
    }

    public String getName() {
        return name;
    }
}
