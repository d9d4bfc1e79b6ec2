/*
 * Builds one Retrofit on first use and returns the same one afterwards, posting every callback to
 * the main looper. Its converter chooses by the declared response type: VideoResponse takes the
 * raw bytes, VideoFileUrl takes the page's video link, and any other type takes the page's
 * canonical link. An absolute @Url from ApiInterface replaces the base URL.
 */
package com.valrinor.allinonesocialnetwork.NetworkRequest;

import android.os.Handler;
import android.os.Looper;

import com.valrinor.allinonesocialnetwork.Downloader.util.FacebookVideosDownloader;
import com.valrinor.allinonesocialnetwork.NetworkRequest.parsing.response.ActualVideoPageUrl;
import com.valrinor.allinonesocialnetwork.NetworkRequest.parsing.response.VideoFileUrl;
import com.valrinor.allinonesocialnetwork.NetworkRequest.parsing.response.VideoResponse;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The Retrofit for TikTok links, answering on the main thread. Its converter reads a page's own
 * address (its canonical link), a page's video link, or a video's bytes; a page that lacks what is
 * asked for fails the call.
 */
public class APIClient {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://www.tiktok.com/")
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(new Converter.Factory() {
                        @Override
                        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                            if (type == VideoResponse.class) {
                                // The whole body is read into memory, off the main thread, before
                                // the callback runs.
                                return body -> new VideoResponse(body.bytes());
                            }
                            return body -> {
                                Document page = Jsoup.parse(body.string());
                                String link = type == VideoFileUrl.class ? FacebookVideosDownloader.findVideoLink(page)
                                        : page.select("link[rel=canonical]").attr("href");
                                if (link == null || link.isEmpty()) {
                                    // The exception turns into Retrofit's onFailure; a page
                                    // without a canonical link fails with "the page holds no
                                    // ActualVideoPageUrl".
                                    throw new IOException("the page holds no " + ((Class<?>) type).getSimpleName());
                                }
                                // Every type other than VideoFileUrl gets an ActualVideoPageUrl,
                                // so a new response type needs its own branch here.
                                return type == VideoFileUrl.class ? new VideoFileUrl(link) : new ActualVideoPageUrl(link);
                            };
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
