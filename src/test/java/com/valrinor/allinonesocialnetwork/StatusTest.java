package com.valrinor.allinonesocialnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrinor.allinonesocialnetwork.WhatsappStatus.Drawer;
import com.valrinor.allinonesocialnetwork.WhatsappStatus.ShowVideoScreen;
import com.valrinor.allinonesocialnetwork.WhatsappStatus.TabLayoutWhatsApp.NewStatusFragment;
import com.valrinor.allinonesocialnetwork.retrofitutils.PersistanceMemory;
import com.potyvideo.library.AndExoPlayerView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    File statuses;
    ActivityController<Drawer> screen;

    @Before
    public void setUp() throws Exception {
        statuses = StatusStorage.register(RuntimeEnvironment.getApplication());
    }

    private void status(String name, long minutesAgo) throws Exception {
        File file = new File(statuses, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        file.setLastModified(System.currentTimeMillis() - minutesAgo * 60000);
    }

    private Drawer openStatusScreen() throws Exception {
        Activity start = Robolectric.buildActivity(MainFragmentsActivity.class).setup().get();
        start.findViewById(R.id.navigation_status).performClick();
        screen = Robolectric.buildActivity(Drawer.class, shadowOf(start).getNextStartedActivity()).setup();
        return screen.get();
    }

    private View tab(Drawer drawer, int position) {
        TabLayout tabs = drawer.findViewById(R.id.tabs);
        if (tabs.getSelectedTabPosition() != position) {
            tabs.getTabAt(position).select();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return drawer.getSupportFragmentManager().findFragmentById(R.id.status_container).getView();
    }

    private RecyclerView rows(Drawer drawer, int position) {
        View tab = tab(drawer, position);
        return tab == null ? null : tab.findViewById(R.id.rv_status);
    }

    /**
     * The tab's list once it holds the given number of statuses.
     */
    private RecyclerView list(Drawer drawer, int position, int count) throws Exception {
        SiteServer.idleUntil(() -> rows(drawer, position) != null && rows(drawer, position).getAdapter() != null
                && rows(drawer, position).getAdapter().getItemCount() == count);
        return rows(drawer, position);
    }

    private View cell(RecyclerView list, int position, int view) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    @Test
    public void statusEntryListsPicturesAndVideosOfTheKeptFolderNewestFirst() throws Exception {
        status("old.jpg", 30);
        status("new.jpg", 10);
        status("oldclip.mp4", 20);
        status("newclip.mp4", 5);
        PersistanceMemory.savePreferences(RuntimeEnvironment.getApplication(), "whatsapp_uri", StatusStorage.STATUS_TREE.toString());
        Drawer drawer = openStatusScreen();

        assertEquals(2, list(drawer, 0, 2).getAdapter().getItemCount());
        NewStatusFragment pictures = (NewStatusFragment) drawer.getSupportFragmentManager().findFragmentById(R.id.status_container);
        assertEquals(Arrays.asList("newclip", "new", "oldclip", "old"), pictures.formats.mainFileURLs.stream()
                .map(uri -> uri.substring(uri.lastIndexOf("%2F") + 3, uri.lastIndexOf('.'))).collect(java.util.stream.Collectors.toList()));
        assertEquals(2, list(drawer, 1, 2).getAdapter().getItemCount());
    }

    @Test
    public void savedPictureAndVideoShowInTheSavedTab() throws Exception {
        status("picture.jpg", 10);
        status("clip.mp4", 5);
        PersistanceMemory.savePreferences(RuntimeEnvironment.getApplication(), "whatsapp_uri", StatusStorage.STATUS_TREE.toString());
        Drawer drawer = openStatusScreen();
        cell(list(drawer, 0, 1), 0, R.id.btn_save).performClick();
        assertEquals(drawer.getString(R.string.status_saved), ShadowToast.getTextOfLatestToast());
        cell(list(drawer, 1, 1), 0, R.id.btn_save).performClick();
        assertEquals(drawer.getString(R.string.status_saved), ShadowToast.getTextOfLatestToast());

        File saved = new File(Environment.getExternalStorageDirectory(), "Download/statussaveWA");
        assertEquals("picture.jpg", new String(java.nio.file.Files.readAllBytes(new File(saved, "picture.jpg").toPath())));
        assertEquals("clip.mp4", new String(java.nio.file.Files.readAllBytes(new File(saved, "clip.mp4").toPath())));
        assertEquals(2, list(drawer, 2, 2).getAdapter().getItemCount());
        assertEquals(View.GONE, cell(list(drawer, 2, 2), 0, R.id.btn_save).getVisibility());
    }

    @Test
    public void emptyFolderSaysThereIsNoStatusUntilAReturnFindsOne() throws Exception {
        PersistanceMemory.savePreferences(RuntimeEnvironment.getApplication(), "whatsapp_uri", StatusStorage.STATUS_TREE.toString());
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/statussaveWA");
        saved.mkdirs();
        Drawer drawer = openStatusScreen();
        File[] arriving = {new File(statuses, "later.jpg"), new File(statuses, "later.mp4"), new File(saved, "kept.jpg")};
        for (int position = 0; position < 3; position++) {
            assertEquals(0, list(drawer, position, 0).getAdapter().getItemCount());
            TextView text = tab(drawer, position).findViewById(R.id.textView);
            assertEquals(drawer.getString(R.string.whatsapp_not_status), text.getText().toString());
            assertEquals(View.VISIBLE, text.getVisibility());

            screen.pause();
            arriving[position].createNewFile();
            new File(saved, "ab").createNewFile();
            screen.resume();
            assertEquals(1, list(drawer, position, 1).getAdapter().getItemCount());
            assertEquals(View.GONE, text.getVisibility());
        }
    }

    @Test
    public void firstVisitAsksForTheFolderAndKeepsThePickedTree() throws Exception {
        status("first.jpg", 1);
        Drawer drawer = openStatusScreen();
        Intent picker = shadowOf(drawer).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        screen.pause();
        shadowOf(drawer).receiveResult(picker, Activity.RESULT_CANCELED, null);
        screen.resume();
        assertNull(shadowOf(drawer).getNextStartedActivity());
        shadowOf(drawer).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(StatusStorage.STATUS_TREE).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));

        assertEquals(StatusStorage.STATUS_TREE.toString(), PersistanceMemory.getSavedPreferences(drawer, "whatsapp_uri"));
        assertEquals(StatusStorage.STATUS_TREE, drawer.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        assertEquals(1, list(drawer, 0, 1).getAdapter().getItemCount());
    }

    @Test
    public void tappingAVideoPlaysIt() throws Exception {
        status("clip.mp4", 5);
        PersistanceMemory.savePreferences(RuntimeEnvironment.getApplication(), "whatsapp_uri", StatusStorage.STATUS_TREE.toString());
        Drawer drawer = openStatusScreen();
        cell(list(drawer, 1, 1), 0, R.id.iv_status).performClick();
        Intent play = shadowOf(drawer).getNextStartedActivity();
        ShowVideoScreen screen = Robolectric.buildActivity(ShowVideoScreen.class, play).setup().get();
        VideoView video = (VideoView) ((AndExoPlayerView) screen.findViewById(R.id.andExoPlayerView)).getChildAt(0);
        assertTrue(play.getStringExtra("video").endsWith("clip.mp4"));
        assertEquals(play.getStringExtra("video"), ReflectionHelpers.getField(video, "mUri").toString());
        assertTrue(video.isPlaying());
    }

    @Test
    public void storageSwitcherPicksAFolderStartingAtTheKeptOne() throws Exception {
        PersistanceMemory.savePreferences(RuntimeEnvironment.getApplication(), "whatsapp_uri", StatusStorage.STATUS_TREE.toString());
        Drawer drawer = openStatusScreen();
        drawer.findViewById(R.id.btn_storage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.findViewById(R.id.external).isEnabled());
        dialog.findViewById(R.id.internal).performClick();
        assertFalse(dialog.isShowing());

        Intent picker = shadowOf(drawer).getNextStartedActivityForResult().intent;
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(StatusStorage.STATUS_TREE, StatusStorage.STATUS_DOCUMENT),
                picker.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI));
        android.net.Uri other = DocumentsContract.buildTreeDocumentUri(StatusStorage.STATUS_TREE.getAuthority(), "primary:Other");
        shadowOf(drawer).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(other).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        assertEquals(other, Drawer.getSavePath());
    }
}
