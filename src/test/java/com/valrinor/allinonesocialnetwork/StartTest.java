package com.valrinor.allinonesocialnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinor.allinonesocialnetwork.Downloader.MainActivity;
import com.valrinor.allinonesocialnetwork.WhatsappStatus.Drawer;
import com.valrinor.allinonesocialnetwork.ui.games.GamesFragment;
import com.valrinor.allinonesocialnetwork.ui.notifications.NotificationsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsDashboardAndEachNavigationItemReachesItsScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        assertEquals(20, grid.getAdapter().getItemCount());
        assertTrue(grid.getChildCount() > 0);

        activity.findViewById(R.id.navigation_favourites).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.nav_host) instanceof NotificationsFragment);

        activity.findViewById(R.id.navigation_games).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.nav_host) instanceof GamesFragment);

        activity.findViewById(R.id.navigation_downloader).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.navigation_status).performClick();
        assertEquals(Drawer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
