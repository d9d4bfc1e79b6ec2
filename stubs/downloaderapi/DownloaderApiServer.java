// Stand-in for the downloader API at downloader-api.example, the app maker's server, which can't be
// had. It does the work for real: GET /AngularApp/downloaderAPI.php?url=<page> fetches the page
// and answers {"status":"true","video":"<its video link>"}, or {"status":"false"} when the page
// holds no video or can't be fetched. It serves https with the JVM's key store
// (javax.net.ssl.keyStore); the API's host name reaches it through the hosts file that the build
// writes (target/hosts, given to the JVM as jdk.net.hosts.file).
package downloaderapi;

import com.valrinor.allinonesocialnetwork.Downloader.util.FacebookVideosDownloader;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.jsoup.Jsoup;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

public class DownloaderApiServer {

    public static HttpsServer start(int port) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/AngularApp/downloaderAPI.php", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String video = null;
            try {
                String page = URLDecoder.decode(query.substring(query.indexOf("url=") + 4).split("&")[0], StandardCharsets.UTF_8);
                video = FacebookVideosDownloader.findVideoLink(Jsoup.connect(page).get());
            } catch (Exception e) {
                System.err.println("downloader API: " + e);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", String.valueOf(video != null));
            if (video != null) {
                answer.addProperty("video", video);
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
    }
}
