package com.valrinor.allinonesocialnetwork.Downloader.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * The path of the named folder at the top of external storage.
     */
    public static String getExternalStoragePublicDirectory(Context context, String name) {
        return new File(Environment.getExternalStorageDirectory(), name).getAbsolutePath();
    }
}
