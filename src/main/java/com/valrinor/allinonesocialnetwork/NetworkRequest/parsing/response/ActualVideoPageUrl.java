package com.valrinor.allinonesocialnetwork.NetworkRequest.parsing.response;

/**
 * The address of the page a short link leads to.
 */
public class ActualVideoPageUrl {
    private final String url;

    public ActualVideoPageUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
