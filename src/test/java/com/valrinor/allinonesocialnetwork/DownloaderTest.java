/*
 * Each test starts a SiteServer, which hosts the downloader API and the test's pages, and builds
 * the downloader MainActivity. It then types links and clicks download, or calls the fragment
 * directly. Because the work runs on other threads, each check waits through idleUntil until a
 * DownloadManager request, a toast or a saved file appears. Requests are read back from
 * Robolectric's DownloadManager shadow by the order they were queued. tearDown stops the server
 * after every test so the next setUp can bind port 443 again.
 */
package com.valrinor.allinonesocialnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;

import com.valrinor.allinonesocialnetwork.Downloader.MainActivity;
import com.valrinor.allinonesocialnetwork.Downloader.NoConnectionActivity;
import com.valrinor.allinonesocialnetwork.Downloader.ui.url.UrlFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    /**
     * A page whose og:video meta holds the address expected to reach DownloadManager.
     */
    private static final String VIDEO_PAGE = "<html><head><meta property=\"og:video\" content=\"https://www.facebook.com/v/1.mp4\"></head></html>";
    /**
     * A page with no video markup, which leads to the "no media" message.
     */
    private static final String EMPTY_PAGE = "<html><body>no video here</body></html>";

    SiteServer site;
    MainActivity activity;
    DownloadManager downloads;

    @Before
    public void setUp() throws Exception {
        site = new SiteServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @After
    public void tearDown() {
        // Frees port 443; without it the next test's server could not bind the port.
        site.stop();
    }

    private UrlFragment fragment() {
        // The fragment sits directly in the activity's content container.
        return (UrlFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void download(String link) {
        ((EditText) activity.findViewById(R.id.edt_url)).setText(link);
        ((Button) activity.findViewById(R.id.btn_download)).performClick();
    }

    /**
     * Index is the order of enqueueing, so request 0 is the first download queued.
     */
    private String requested(int index) {
        return shadowOf(shadowOf(downloads).getRequest(index)).getUri().toString();
    }

    private void awaitToast(String text) throws InterruptedException {
        // If the 10-second wait runs out, the assertion reports the toast actually shown.
        SiteServer.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadButtonHandsTheVideoTheApiFindsToDownloadManager() throws Exception {
        site.pages.put("/watch/1", VIDEO_PAGE);
        download("https://www.facebook.com/watch/1");
        SiteServer.idleUntil(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals("https://www.facebook.com/v/1.mp4", requested(0));
        // A successful handoff clears the URL field.
        assertEquals("", ((EditText) activity.findViewById(R.id.edt_url)).getText().toString());
    }

    @Test
    public void emptyFieldAsksForAUrlAndNoConnectionClosesTheScreen() {
        // Only spaces counts as no URL, and the toast appears at once, with no wait.
        download("  ");
        assertEquals(activity.getString(R.string.downloader_enter_valid_url), ShadowToast.getTextOfLatestToast());

        // With no active network, a download attempt starts NoConnectionActivity and finishes the
        // current screen.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        download("https://www.facebook.com/watch/1");
        assertEquals(NoConnectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void apiErrorSaysTheVideoMayBePrivate() throws Exception {
        // Replaces the API handler with one that answers 500 with no body (length -1), so the
        // download must fail before any request is queued.
        site.server.removeContext("/AngularApp/downloaderAPI.php");
        site.server.createContext("/AngularApp/downloaderAPI.php", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        download("https://www.facebook.com/watch/1");
        awaitToast(activity.getString(R.string.downloader_cannot_private_video));
        assertEquals(0, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void eachSitePathDownloadsTheVideoItsPageHolds() throws Exception {
        site.pages.put("/watch/2", VIDEO_PAGE);
        site.pages.put("/i/status/123", "<html><body><video src=\"https://twitter.com/v/123.mp4\"></video></body></html>");
        site.pages.put("/p/abc/", "<html><body><div><script>{\"video_url\":\"https://www.instagram.com/v/abc.mp4?a=1\\u0026b=2\",\"video_view_count\":5}</script></div></body></html>");
        // SiteServer turns the "redirect:" prefix into a 302 to the address after it, so this
        // short link leads to the canonical video page.
        site.pages.put("/ZSabc/", "redirect:https://www.tiktok.com/@someone/video/7");
        site.pages.put("/@someone/video/7", "<html><head><link rel=\"canonical\" href=\"https://www.tiktok.com/@someone/video/7\">"
                + "<meta property=\"og:video\" content=\"https://www.tiktok.com/v/7.mp4\"></head></html>");
        // Body of the short-link video, which is expected to be saved as a file rather than queued
        // in DownloadManager.
        site.pages.put("/v/7.mp4", "tiktok video bytes");
        // Each pair is a link and the request address expected from it. The second link's path and
        // ?s=20 query differ from the page path /i/status/123 that is expected to be read for it.
        String[][] cases = {
                {"https://www.facebook.com/watch/2", "https://www.facebook.com/v/1.mp4"},
                {"https://twitter.com/someone/status/123?s=20", "https://twitter.com/v/123.mp4"},
                {"https://www.instagram.com/p/abc/", "https://www.instagram.com/v/abc.mp4?a=1&b=2"},
        };
        for (int i = 0; i < cases.length; i++) {
            // Calls startDownload directly, with the same link also placed in the shared static
            // field, rather than going through the button.
            UrlFragment.edt_url.setText(cases[i][0]);
            fragment().startDownload(cases[i][0]);
            // Copied into a final local for the lambda; link i produces request i + 1.
            final int count = i + 1;
            SiteServer.idleUntil(() -> shadowOf(downloads).getRequestCount() == count);
            assertEquals(cases[i][1], requested(i));
        }

        File folder = new File(Environment.getExternalStorageDirectory(), "Download/ALLDownloader");
        UrlFragment.edt_url.setText("https://vm.tiktok.com/ZSabc/");
        fragment().startDownload("https://vm.tiktok.com/ZSabc/");
        // list() is null until the folder exists; the wait ends once exactly one file is in it.
        SiteServer.idleUntil(() -> folder.list() != null && folder.list().length == 1);
        assertEquals("tiktok video bytes", new String(java.nio.file.Files.readAllBytes(folder.listFiles()[0].toPath())));
    }

    @Test
    public void eachSitePathWithoutAVideoTellsTheUserSo() throws Exception {
        site.pages.put("/watch/3", EMPTY_PAGE);
        site.pages.put("/i/status/456", EMPTY_PAGE);
        site.pages.put("/p/none/", EMPTY_PAGE);
        String noMedia = activity.getString(R.string.downloader_not_contain_media);
        for (String link : new String[]{"https://www.facebook.com/watch/3", "https://twitter.com/someone/status/456", "https://www.instagram.com/p/none/"}) {
            // Reset so awaitToast waits for a new toast instead of passing on the previous link's
            // identical one.
            ShadowToast.reset();
            download(link);
            awaitToast(noMedia);
        }
        // A short link whose page has no video, and one with no page at all (404); both expect the
        // private-video message, not the no-media one.
        site.pages.put("/ZSnone/", "redirect:https://www.tiktok.com/@someone/video/8");
        site.pages.put("/@someone/video/8", "<html><head><link rel=\"canonical\" href=\"https://www.tiktok.com/@someone/video/8\"></head></html>");
        for (String link : new String[]{"https://vm.tiktok.com/ZSnone/", "https://vm.tiktok.com/ZSgone/"}) {
            ShadowToast.reset();
            download(link);
            awaitToast(activity.getString(R.string.downloader_cannot_private_video));
        }
        assertEquals(0, shadowOf(downloads).getRequestCount());
        // Nothing may be written, and the folder may not have been created at all.
        assertTrue(!new File(Environment.getExternalStorageDirectory(), "Download/ALLDownloader").exists()
                || new File(Environment.getExternalStorageDirectory(), "Download/ALLDownloader").list().length == 0);
    }
}
