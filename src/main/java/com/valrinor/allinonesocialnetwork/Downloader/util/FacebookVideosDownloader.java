package com.valrinor.allinonesocialnetwork.Downloader.util;

import android.os.AsyncTask;
import android.util.Log;

import com.valrinor.allinonesocialnetwork.Downloader.MainActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;

/**
 * Fetches a video page off the main thread and starts the download of its video; a page without
 * one ends in the no-media message.
 */
public class FacebookVideosDownloader extends AsyncTask<String, Void, String> {

    /**
     * The page's video link: its og:video meta tag, else its video element's source; null if it has
     * neither.
     */
    public static String findVideoLink(Document page) {
        Element video = page.selectFirst("meta[property=og:video], video[src], video > source[src]");
        return video == null ? null : video.absUrl(video.hasAttr("content") ? "content" : "src");
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            return findVideoLink(Jsoup.connect(urls[0]).get());
        } catch (IOException e) {
            Log.e("facebook", "", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String link) {
        MainActivity.StartDownloadGeneric(link);
    }
}
