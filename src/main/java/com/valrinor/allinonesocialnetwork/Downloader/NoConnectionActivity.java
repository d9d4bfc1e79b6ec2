/*
 * Shows the no-connection layout; it holds no logic to check again or to move on.
 */
package com.valrinor.allinonesocialnetwork.Downloader;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Says that there is no internet connection.
 */
public class NoConnectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.valrinor.allinonesocialnetwork.R.layout.activity_no_connection);
    }
}
