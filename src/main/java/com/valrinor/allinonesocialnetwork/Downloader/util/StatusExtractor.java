package com.valrinor.allinonesocialnetwork.Downloader.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs analyze off the main thread; the subclass fills formats and calls whatsAppStatusAnalyzed,
 * which hands them to the callback on the main thread.
 */
public abstract class StatusExtractor {
    protected Format formats = new Format();
    private final String name;
    private Context context;
    private UtilityInterface.AnalyzeCallback analyzeCallback;

    public StatusExtractor(String name) {
        this.name = name;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setAnalyzeCallback(UtilityInterface.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public void start() {
        new Thread(() -> analyze(name)).start();
    }

    public abstract void analyze(String suffix);

    protected void whatsAppStatusAnalyzed() {
        new Handler(Looper.getMainLooper()).post(() -> analyzeCallback.onAnalyzeCompleted(formats));
    }
}
