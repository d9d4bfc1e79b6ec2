/*
 * Drives the app through each tab in one test and writes a screenshot at each stop, so the order
 * of clicks matters. The home, favourites and games tabs swap content inside the launcher
 * activity. The downloader and status tabs start new activities, which open() builds from the
 * intent the launcher recorded.
 */
package com.valrinor.allinonesocialnetwork;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not one of the tests CI runs): starts the manifest's LAUNCHER
 * activity under Robolectric, opens each bottom-navigation destination and saves a PNG of each
 * screen under target/screens. Native graphics: x86 machines only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Runs before any activity is built; the status step below answers the folder picker with
        // StatusStorage.STATUS_TREE.
        StatusStorage.register(RuntimeEnvironment.getApplication());
        Activity main = open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        screenshot(main, "home");
        main.findViewById(R.id.navigation_favourites).performClick();
        screenshot(main, "favourites");
        main.findViewById(R.id.navigation_games).performClick();
        screenshot(main, "games");

        // Unlike the first three tabs, this one starts another activity; getNextStartedActivity
        // takes the intent Robolectric recorded for it.
        main.findViewById(R.id.navigation_downloader).performClick();
        screenshot(open(shadowOf(main).getNextStartedActivity()), "downloader");

        main.findViewById(R.id.navigation_status).performClick();
        Activity status = open(shadowOf(main).getNextStartedActivity());
        // The status screen asks for a result as soon as it starts; answering OK with the tree URI
        // and a read grant stands for the user picking that folder.
        Intent picker = shadowOf(status).getNextStartedActivityForResult().intent;
        shadowOf(status).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(StatusStorage.STATUS_TREE).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        screenshot(status, "status");
    }

    private static Activity open(Intent intent) throws Exception {
        // setup() runs create, start, resume and makes the window visible. The class comes from
        // the intent's component, so only explicit intents work here.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        // Waits two seconds of wall time while idleUntil keeps running the main looper, so results
        // posted from other threads can be drawn; idleUntil's 10-second cap is never reached.
        long settled = System.currentTimeMillis() + 2000;
        SiteServer.idleUntil(() -> System.currentTimeMillis() > settled);
        View root = activity.getWindow().getDecorView();
        // Width and height come from the decor view already laid out at the qualifier size
        // w411dp-h891dp.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
