package com.valrinor.allinonesocialnetwork;

import com.valrinor.allinonesocialnetwork.ui.games.GamesActivity;

/**
 * Opens a site, given by the "url" extra, in GamesActivity's web view on devices before API 21.
 */
public class WebViewForOlderDevicesActivity extends GamesActivity {
}
