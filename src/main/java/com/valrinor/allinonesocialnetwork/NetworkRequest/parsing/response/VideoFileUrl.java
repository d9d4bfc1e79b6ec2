package com.valrinor.allinonesocialnetwork.NetworkRequest.parsing.response;

/**
 * The link of the video file that a page shows.
 */
public class VideoFileUrl {
    private final String videoFileUrl;

    public VideoFileUrl(String videoFileUrl) {
        this.videoFileUrl = videoFileUrl;
    }

    public String getVideoFileUrl() {
        return videoFileUrl;
    }
}
