package com.valrinor.allinonesocialnetwork.Downloader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valrinor.allinonesocialnetwork.Downloader.ui.url.UrlFragment;
import com.valrinor.allinonesocialnetwork.R;

/**
 * The downloader's screen, hosting UrlFragment.
 */
public class MainActivity extends AppCompatActivity {

    static UrlFragment urlFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urlFragment = new UrlFragment();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, urlFragment).commit();
    }

    /**
     * Hands a video link to UrlFragment.downloader on the main thread, so it may be called from any
     * thread. A page that gave no link ends in the no-media message.
     */
    public static void StartDownloadGeneric(String link) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (URLUtil.isNetworkUrl(link)) {
                urlFragment.downloader(link);
            } else {
                Toast.makeText(urlFragment.getContext(), R.string.downloader_not_contain_media, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
