/*
 * Carries StatusExtractor's filled Format to its caller on the main thread.
 */
package com.valrinor.allinonesocialnetwork.Downloader.util;

public interface UtilityInterface {

    interface AnalyzeCallback {
        void onAnalyzeCompleted(Format formats);
    }
}
