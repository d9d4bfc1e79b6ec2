/*
 * The first test follows the games tab from its grid to GamesActivity, which loads the tapped
 * game's address in a WebView and uses back presses to step through the page history. The second
 * test drives the WebView's file chooser and checks the page's callback in each case: a chosen
 * file, a camera photo, a cancel, and a result arriving after the activity was recreated.
 */
package com.valrinor.allinonesocialnetwork;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrinor.allinonesocialnetwork.ui.games.GamesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    @Test
    public void gamesTabOpensEachTappedGameAtItsOwnUrlAndBackStepsThroughItsPages() {
        Activity start = Robolectric.buildActivity(MainFragmentsActivity.class).setup().get();
        start.findViewById(R.id.navigation_games).performClick();
        // Lets the tab's fragment work run so the grid has an adapter and laid-out rows.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = start.findViewById(R.id.recyclerview_app);
        assertEquals(38, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Each started intent is taken right after its click so the two taps are not mixed up.
        Intent first = shadowOf(start).getNextStartedActivity();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent second = shadowOf(start).getNextStartedActivity();
        // The full addresses, query included, must reach the intent unchanged.
        assertEquals("https://www.gamezop.com/g/rJiWkhaQ9CS?id=YOUR_GAMEZOP_ID", first.getStringExtra("url"));
        assertEquals("https://www.gamezop.com/g/SkhljT2fdgb?id=YOUR_GAMEZOP_ID", second.getStringExtra("url"));

        GamesActivity game = Robolectric.buildActivity(GamesActivity.class, second).setup().get();
        WebView web = game.findViewById(R.id.webview_fb);
        // The activity loads the "url" extra as soon as it is created.
        assertEquals(second.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(second.getStringExtra("url"));
        shadowOf(web).pushEntryToHistory("https://www.gamezop.com/g/next");
        // With two entries pushed, the first back press steps the WebView back and the activity
        // stays. With no earlier page left, the second press finishes it.
        game.onBackPressed();
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    @Test
    public void fileChooserAnswersThePageWithTheChosenFileTheCameraPhotoOrNothing() {
        // Registering a camera handler for image capture lets the activity add a camera intent to
        // the chooser, which the second case reads back.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture, camera);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        ActivityController<GamesActivity> controller = Robolectric.buildActivity(GamesActivity.class,
                new Intent().putExtra("url", "https://www.gamezop.com/g/upload")).setup();
        GamesActivity game = controller.get();
        WebView web = game.findViewById(R.id.webview_fb);
        // A one-slot array so the lambda can store each value the page receives.
        Uri[][] answer = new Uri[1][];
        ValueCallback<Uri[]> page = value -> answer[0] = value;

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, page, null);
        Intent chooser = shadowOf(game).getNextStartedActivityForResult().intent;
        // An OK result carrying data hands the page that single URI.
        shadowOf(game).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/7")));
        assertArrayEquals(new Uri[]{Uri.parse("content://files/7")}, answer[0]);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, page, null);
        chooser = shadowOf(game).getNextStartedActivityForResult().intent;
        // The camera intent is the first of the chooser's initial intents; its EXTRA_OUTPUT tells
        // where the photo goes.
        Intent photo = ((Intent[]) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS))[0];
        // OK with no data means the camera was used, so the page must get a file: URI for the
        // EXTRA_OUTPUT path.
        shadowOf(game).receiveResult(chooser, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{Uri.parse("file:" + ((Uri) photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())}, answer[0]);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, page, null);
        chooser = shadowOf(game).getNextStartedActivityForResult().intent;
        shadowOf(game).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // A cancel must hand the page null, so the page is answered and can open the chooser
        // again.
        assertNull(answer[0]);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, page, null);
        // The chooser is left open across recreation, so the new instance gets a cancelled result
        // for request code 1 with no callback of its own; it must neither crash nor finish.
        GamesActivity recreated = controller.recreate().get();
        shadowOf(recreated).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
        assertFalse(recreated.isFinishing());
    }
}
