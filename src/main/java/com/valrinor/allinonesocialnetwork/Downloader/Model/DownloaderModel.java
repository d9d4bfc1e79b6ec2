package com.valrinor.allinonesocialnetwork.Downloader.Model;

/**
 * The downloader API's answer: status "true" with the video's direct link, or another status.
 */
public class DownloaderModel {
    private String status;
    private String video;

    public String getStatus() {
        return status;
    }

    public String getVideo() {
        return video;
    }
}
