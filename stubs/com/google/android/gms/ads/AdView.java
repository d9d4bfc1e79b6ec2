// Stand-in for the Google Mobile Ads SDK's banner view, which no registry here serves: an empty
// frame. There is no ad network here, so a load shows nothing and the frame stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
