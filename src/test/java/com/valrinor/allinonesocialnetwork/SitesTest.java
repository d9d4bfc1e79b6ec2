/*
 * Covers the site dashboard in MainFragmentsActivity and the preference keys it uses. On first
 * run, 20 built-in sites are saved under "ALL", and a list saved there later replaces them. Tapped
 * sites are recorded in use order under "recent_used". Once "lang" is set, an interstitial is
 * asked for on every second home visit. Favourites picked in FavouriteActivity are saved under
 * "fav" and shown in the favourites tab. Each test builds a fresh activity after resetting the
 * static visit counter.
 */
package com.valrinor.allinonesocialnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrinor.allinonesocialnetwork.Model.ModelSocialList;
import com.valrinor.allinonesocialnetwork.retrofitutils.PersistanceMemory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SitesTest {
    ActivityController<MainFragmentsActivity> controller;
    Activity start;

    @Before
    public void setUp() {
        // The counter is static, so it is reset before each activity is built; the interstitial
        // test relies on counting from zero.
        MainFragmentsActivity.count = 0;
        controller = Robolectric.buildActivity(MainFragmentsActivity.class).setup();
        start = controller.get();
        // Runs posted work so the grids are filled before a test looks at them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<ModelSocialList> saved(String key) {
        // Reads the saved JSON back as ModelSocialList objects; gives null when nothing is saved
        // under the key.
        return new Gson().fromJson(PersistanceMemory.getSavedPreferences(RuntimeEnvironment.getApplication(), key),
                new TypeToken<List<ModelSocialList>>() {
                }.getType());
    }

    private View row(int list, int position) {
        // Idles first so any adapter change is laid out before the row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) start.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private String title(int list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_tittle)).getText().toString();
    }

    /**
     * Finds a site in the main grid by its title and clicks its rl_item; fails the test if no row
     * has that title.
     */
    private void tap(String title) {
        RecyclerView grid = start.findViewById(R.id.recyclerview);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            if (title(R.id.recyclerview, i).equals(title)) {
                row(R.id.recyclerview, i).findViewById(R.id.rl_item).performClick();
                return;
            }
        }
        throw new AssertionError("no site " + title);
    }

    @Test
    public void dashboardSavesTheBuiltInSitesOnItsFirstRunAndHidesRecentUntilOneIsUsed() {
        // First run saves and shows 20 sites with 9 of them in the popular row; the recent header
        // and list stay hidden while nothing has been used.
        assertEquals(20, saved("ALL").size());
        assertEquals(20, ((RecyclerView) start.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals(9, ((RecyclerView) start.findViewById(R.id.recyclerview_popular)).getAdapter().getItemCount());
        assertEquals(View.GONE, start.findViewById(R.id.rl_recentused).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.recyclerview_recent).getVisibility());
    }

    @Test
    public void aSavedListReplacesTheBuiltInSitesAndAnAdRowOpensTheStore() {
        List<ModelSocialList> sites = new ArrayList<>();
        // The icon is given as R.drawable.youtube, yet the row is expected to show
        // R.drawable.google, so the shown drawable does not come from this field.
        sites.add(new ModelSocialList("1a", "Google", "social", "https://www.google.com/", "0", R.drawable.youtube));
        sites.add(new ModelSocialList("5a", "Example", "social", "https://example.org/", "1", "https://example.org/icon.png"));
        sites.add(new ModelSocialList("AD", "Sponsor", "ad", "org.example.sponsor", "1", "https://example.org/ad.png"));
        PersistanceMemory.savePreferences(start, "ALL", new Gson().toJson(sites));
        // Revisiting home makes the dashboard re-read "ALL".
        start.findViewById(R.id.navigation_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, ((RecyclerView) start.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals("Example", title(R.id.recyclerview, 1));
        assertEquals(R.drawable.google, shadowOf(row(R.id.recyclerview, 0).findViewById(R.id.ivimage).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, row(R.id.recyclerview, 2).findViewById(R.id.tv_ad_tittle).getVisibility());
        // The ad label shows only on the ad row.
        assertEquals(View.GONE, row(R.id.recyclerview, 1).findViewById(R.id.tv_ad_tittle).getVisibility());
        tap("Sponsor");
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals("market://details?id=org.example.sponsor", store.getDataString());
        // Opening an ad does not add it to the recent list.
        assertNull(PersistanceMemory.getSavedPreferences(start, "recent_used"));
    }

    @Test
    public void tappedSitesOpenTheirUrlAndShowInTheRecentRowInUseOrder() {
        // Order after each tap: [Google], [Google, Telegram], [Google, Telegram, YouTube], then
        // [Telegram, YouTube, Google]. A repeated site is moved to the end, not added twice.
        String[] taps = {"Google", "Telegram", "YouTube", "Google"};
        List<Intent> opened = new ArrayList<>();
        for (String site : taps) {
            tap(site);
            opened.add(shadowOf(start).getNextStartedActivity());
        }
        assertEquals(AllWebActivity.class.getName(), opened.get(1).getComponent().getClassName());
        assertEquals("https://web.telegram.org/#/login", opened.get(1).getStringExtra("url"));
        // The site's id travels with its address in the "id" extra.
        assertEquals("12a", opened.get(1).getStringExtra("id"));
        assertEquals("https://www.google.com/", opened.get(3).getStringExtra("url"));

        List<ModelSocialList> recent = saved("recent_used");
        assertEquals(3, recent.size());
        assertEquals("Telegram", recent.get(0).getTittle());
        assertEquals("YouTube", recent.get(1).getTittle());
        assertEquals("Google", recent.get(2).getTittle());
        assertEquals(View.VISIBLE, start.findViewById(R.id.rl_recentused).getVisibility());
        assertEquals(3, ((RecyclerView) start.findViewById(R.id.recyclerview_recent)).getAdapter().getItemCount());
        assertEquals("Google", title(R.id.recyclerview_recent, 2));

        // AllWebActivity built from the recorded intent loads the "url" extra into its WebView.
        Activity web = Robolectric.buildActivity(AllWebActivity.class, opened.get(1)).setup().get();
        assertEquals("https://web.telegram.org/#/login", shadowOf((WebView) web.findViewById(R.id.webview_fb)).getLastLoadedUrl());
    }

    @Test
    public void everySecondVisitAsksForAnInterstitialOnceALanguageIsSet() {
        // Counts from 2 because setUp already made the first visit; with no "lang" saved, no ad
        // log appears under "tag".
        for (int visit = 2; visit <= 5; visit++) {
            start.findViewById(R.id.navigation_home).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowLog.getLogsForTag("tag").isEmpty());

        PersistanceMemory.savePreferences(start, "lang", "en");
        MainFragmentsActivity.count = 0;
        for (int visit = 1; visit <= 5; visit++) {
            start.findViewById(R.id.navigation_home).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With "lang" set, five visits give two LoadAdError logs, one each for visits 2 and 4; an
        // attempted load ends in LoadAdError under Robolectric.
        assertEquals(2, ShadowLog.getLogsForTag("tag").stream().filter(log -> log.msg.startsWith("LoadAdError")).count());
    }

    @Test
    public void favouritesChosenInFavouriteActivityShowInTheFavouritesTab() {
        start.findViewById(R.id.navigation_favourites).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no favourites saved, the favourites tab sets no adapter.
        assertNull(((RecyclerView) start.findViewById(R.id.recyclerview)).getAdapter());
        start.findViewById(R.id.rl_fav).performClick();
        // rl_fav starts FavouriteActivity for a result; the same intent is reused to build it
        // here.
        Intent choose = shadowOf(start).getNextStartedActivityForResult().intent;
        Activity favourites = Robolectric.buildActivity(FavouriteActivity.class, choose).setup().get();
        RecyclerView list = favourites.findViewById(R.id.recyclerview);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, list.getAdapter().getItemCount());
        CheckBox google = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_favourite);
        CheckBox youtube = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_favourite);
        google.performClick();
        youtube.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checking Google and YouTube, then unchecking Google, must leave exactly one saved
        // favourite.
        google.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, saved("fav").size());

        // Pausing and resuming the main activity makes the favourites tab re-read "fav".
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) start.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals("YouTube", title(R.id.recyclerview, 0));

        list = Robolectric.buildActivity(FavouriteActivity.class, choose).setup().get().findViewById(R.id.recyclerview);
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh FavouriteActivity restores the checks from "fav": YouTube at position 1 is
        // checked and Google at position 0 is not.
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_favourite)).isChecked());
        assertTrue(!((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_favourite)).isChecked());
    }
}
