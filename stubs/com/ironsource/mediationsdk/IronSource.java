// Stand-in for IronSource's mediation SDK, which no registry here serves. There is no ad network
// here: no interstitial is ever ready, and a load reports failure to the listener.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static InterstitialListener listener;

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void loadInterstitial() {
        if (listener != null) {
            listener.onInterstitialAdLoadFailed(new IronSourceError(509, "no ad network"));
        }
    }

    public static void showInterstitial(String placementName) {
        if (listener != null) {
            listener.onInterstitialAdShowFailed(new IronSourceError(509, "no ad to show for " + placementName));
        }
    }
}
