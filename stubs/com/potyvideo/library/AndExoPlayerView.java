// Stand-in for AndExoPlayer's player view, which no registry here serves: it hands the source and
// its headers on to Android's own VideoView and starts playing.
package com.potyvideo.library;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.HashMap;

public class AndExoPlayerView extends FrameLayout {
    private final VideoView videoView;

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSource(String source, HashMap<String, String> headers) {
        videoView.setVideoURI(Uri.parse(source), headers);
        videoView.start();
    }
}
