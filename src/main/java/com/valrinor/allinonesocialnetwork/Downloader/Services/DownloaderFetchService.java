/*
 * Copies a URL's stream into a file on a new background thread for each call, then posts either
 * the file or the exception to the main looper, so callbacks may touch views. save is static, so
 * it can also copy any stream on the caller's thread, as the status adapter does.
 */
package com.valrinor.allinonesocialnetwork.Downloader.Services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Fetches a link into a file off the main thread and reports the outcome on the main thread.
 */
public class DownloaderFetchService {

    public interface DownloadCallback {
        void onDownloadSuccess(File file);

        void onDownloadFailed(Exception e);
    }

    private final Handler mainHandler;

    public DownloaderFetchService(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void startFetchDownload(String url, File file, DownloadCallback callback) {
        new Thread(() -> {
            try {
                save(new URL(url).openStream(), file);
                mainHandler.post(() -> callback.onDownloadSuccess(file));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onDownloadFailed(e));
            }
        }).start();
    }

    /**
     * Writes the stream into the file and closes both.
     */
    public static void save(InputStream in, File file) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read gives -1 at the end of the stream, which stops the loop. Reads may return fewer
            // bytes than the buffer holds, so only n bytes are written each time.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
