package com.valrinor.allinonesocialnetwork.Downloader.util;

import java.util.ArrayList;

/**
 * Parallel lists: the same index describes the same file in each.
 */
public class Format {
    public ArrayList<String> mainFileURLs = new ArrayList<>();
    public ArrayList<String> thumbNailsURL = new ArrayList<>();
    public ArrayList<Long> videoSizes = new ArrayList<>();
    public ArrayList<String> fileMime = new ArrayList<>();
}
