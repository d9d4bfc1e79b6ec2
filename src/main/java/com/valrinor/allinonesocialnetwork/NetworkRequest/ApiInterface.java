/*
 * The three GETs each take a full address through @Url: a short link leads to the page address,
 * the page gives the video file link, and that link gives the bytes. Each default overload
 * enqueues its call, so results reach the callback through APIClient's main-thread executor.
 */
package com.valrinor.allinonesocialnetwork.NetworkRequest;

import com.valrinor.allinonesocialnetwork.NetworkRequest.parsing.response.ActualVideoPageUrl;
import com.valrinor.allinonesocialnetwork.NetworkRequest.parsing.response.VideoFileUrl;
import com.valrinor.allinonesocialnetwork.NetworkRequest.parsing.response.VideoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The three steps of a TikTok download; each enqueues its call and answers the callback.
 */
public interface ApiInterface {

    @GET
    Call<ActualVideoPageUrl> getContentActualUrlAndCookie(@Url String shortUrl);

    @GET
    Call<VideoFileUrl> getVideoUrl(@Url String pageUrl);

    @GET
    Call<VideoResponse> getVideo(@Url String videoFileUrl);

    /**
     * This overload keeps the name of the Call method; callers can enqueue without handling the
     * Call.
     */
    default void getContentActualUrlAndCookie(String shortUrl, Callback<ActualVideoPageUrl> callback) {
        getContentActualUrlAndCookie(shortUrl).enqueue(callback);
    }

    default void getVideoUrl(String pageUrl, Callback<VideoFileUrl> callback) {
        getVideoUrl(pageUrl).enqueue(callback);
    }

    default void getVideo(String videoFileUrl, Callback<VideoResponse> callback) {
        getVideo(videoFileUrl).enqueue(callback);
    }
}
