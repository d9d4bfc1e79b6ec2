package com.valrinor.allinonesocialnetwork.NetworkRequest.parsing.response;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * A fetched video, read whole off the main thread.
 */
public class VideoResponse {
    private final byte[] video;

    public VideoResponse(byte[] video) {
        this.video = video;
    }

    public InputStream getVideoInputStream() {
        return new ByteArrayInputStream(video);
    }
}
