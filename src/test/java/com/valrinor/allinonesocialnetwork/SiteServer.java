package com.valrinor.allinonesocialnetwork;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpsServer;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import downloaderapi.DownloaderApiServer;

/**
 * The downloader API replacement on port 443, which also serves the test's own pages: the build's
 * hosts file sends the code's host names here.
 */
class SiteServer {
    final Map<String, String> pages = new HashMap<>();
    final HttpsServer server;

    SiteServer() throws Exception {
        server = DownloaderApiServer.start(443);
        server.createContext("/", exchange -> {
            String page = pages.get(exchange.getRequestURI().getPath());
            if (page != null && page.startsWith("redirect:")) {
                exchange.getResponseHeaders().add("Location", page.substring(9));
                exchange.sendResponseHeaders(302, -1);
            } else {
                byte[] body = page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(page == null ? 404 : 200, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
    }

    void stop() {
        server.stop(0);
    }

    /**
     * Runs the main looper until the condition holds, for work that other threads post to it.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
