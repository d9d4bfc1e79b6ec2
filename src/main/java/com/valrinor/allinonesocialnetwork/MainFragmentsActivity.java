/*
 * The start screen. Each tab selection builds a new fragment and replaces the one in nav_host, so
 * no tab keeps its state. The downloader and status entries start their own activities and leave
 * the current tab selected. On first creation the home item is selected in code, which runs the
 * listener and shows the dashboard.
 */
package com.valrinor.allinonesocialnetwork;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valrinor.allinonesocialnetwork.Downloader.MainActivity;
import com.valrinor.allinonesocialnetwork.WhatsappStatus.Drawer;
import com.valrinor.allinonesocialnetwork.ui.dashboard.DashboardFragment;
import com.valrinor.allinonesocialnetwork.ui.games.GamesFragment;
import com.valrinor.allinonesocialnetwork.ui.notifications.NotificationsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The start screen: a bottom navigation over the dashboard, favourites and games, whose fragment
 * is made anew on each selection, and entries that open the downloader and the status screen.
 */
public class MainFragmentsActivity extends AppCompatActivity {

    /**
     * Dashboard visits, counted by DashboardFragment for its interstitial.
     */
    public static int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fragments);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnItemSelectedListener(item -> {
            Fragment fragment;
            if (item.getItemId() == R.id.navigation_downloader) {
                startActivity(new Intent(this, MainActivity.class));
                // Returning false leaves the previous item highlighted, because this entry opens
                // another screen and puts no fragment in nav_host.
                return false;
            } else if (item.getItemId() == R.id.navigation_status) {
                startActivity(new Intent(this, Drawer.class));
                return false;
            } else if (item.getItemId() == R.id.navigation_favourites) {
                fragment = new NotificationsFragment();
            } else if (item.getItemId() == R.id.navigation_games) {
                fragment = new GamesFragment();
            } else {
                // The home item, and any id not matched above, shows the dashboard.
                fragment = new DashboardFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.nav_host, fragment).commit();
            return true;
        });
        // After recreation the fragment manager restores the fragment shown before. Selecting home
        // again would replace it with a new dashboard.
        if (savedInstanceState == null) {
            navigation.setSelectedItemId(R.id.navigation_home);
        }
    }
}
