/*
 * Plays the video named in the launching Intent and shows a banner ad beneath it. onCreate reads
 * the extras, passes the path to the player and requests an ad. Any exception along that path
 * sends the user back to MainFragmentsActivity. Pausing closes the task rather than keeping the
 * player around.
 */
package com.valrinor.allinonesocialnetwork.WhatsappStatus;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valrinor.allinonesocialnetwork.MainFragmentsActivity;
import com.valrinor.allinonesocialnetwork.R;
import com.google.android.gms.ads.AdRequest;
import com.potyvideo.library.AndExoPlayerView;

import java.util.HashMap;

public class ShowVideoScreen extends AppCompatActivity
{

    private com.google.android.gms.ads.AdView mAdView;


    String videoPath = "";
    String path = "";
    String atype = "";
    String package_name = "";
    String type = "";
    String cat = "";



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_video_screen);

        Intent intent = getIntent();

        AndExoPlayerView andExoPlayerView = findViewById(R.id.andExoPlayerView);

        // Without an Intent, neither the player source nor the ad is set up.
        if (intent != null){

            try {

                videoPath = intent.getStringExtra("video");
                type = intent.getStringExtra("type");
                cat = intent.getStringExtra("cat");
                atype = intent.getStringExtra("atype");

                // Left empty so the source is requested with no extra HTTP headers.
                HashMap<String, String> customHeaders = new HashMap<>();

                andExoPlayerView.setSource(videoPath, customHeaders);

                mAdView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);


            }catch (Exception e){

                // Also reached when only the ad setup fails after playback was configured.
                startActivity(new Intent(ShowVideoScreen.this, MainFragmentsActivity.class));
                finishAffinity();

            }

        }




    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen ends this activity and those beneath it in the task, so playback is
        // never resumed later.
        finishAffinity();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
