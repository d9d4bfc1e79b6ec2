/*
 * Lets the user paste a post link and download its video. A tap on the download button updates a
 * persisted tap counter and checks connectivity. It then asks a downloader web API, through a
 * Volley queue, for a direct video link. On a "true" status the link goes to
 * MainActivity.StartDownloadGeneric; otherwise startDownload sorts the link by host with
 * getUrlCategory and hands it to a per-site path: a background page scrape, a tweet page fetch, or
 * a chain of three Retrofit calls. Those paths reread the static edt_url input and share one
 * progress dialog. Several end paths clear the input and url_link when they finish.
 */
package com.valrinor.allinonesocialnetwork.Downloader.ui.url;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.valrinor.allinonesocialnetwork.Downloader.MainActivity;
import com.valrinor.allinonesocialnetwork.Downloader.Model.DownloaderModel;
import com.valrinor.allinonesocialnetwork.Downloader.NoConnectionActivity;
import com.valrinor.allinonesocialnetwork.Downloader.Services.ConnectivityService;
import com.valrinor.allinonesocialnetwork.Downloader.Services.DownloaderFetchService;
import com.valrinor.allinonesocialnetwork.Downloader.util.FacebookVideosDownloader;
import com.valrinor.allinonesocialnetwork.NetworkRequest.APIClient;
import com.valrinor.allinonesocialnetwork.NetworkRequest.ApiInterface;
import com.valrinor.allinonesocialnetwork.NetworkRequest.parsing.response.ActualVideoPageUrl;
import com.valrinor.allinonesocialnetwork.NetworkRequest.parsing.response.VideoFileUrl;
import com.valrinor.allinonesocialnetwork.NetworkRequest.parsing.response.VideoResponse;
import com.valrinor.allinonesocialnetwork.R;
import com.valrinor.allinonesocialnetwork.retrofitutils.PersistanceMemory;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;

public class UrlFragment extends Fragment {

    /**
     * Static, so its value outlives any one fragment instance. This file only resets it to empty
     * after each download attempt.
     */
    public static String url_link = "";
    /**
     * Recomputed on every tap from the persisted counter. When it is true, the progress dialog is
     * not shown for that tap.
     */
    boolean adSh;
    WebView browser;
    ArrayList<String> trueLink;
    String youtubeLink;
    Button btn_download;
    ImageView iv_download;
    /**
     * downloadManager and request are overwritten by each enqueue method (downloader,
     * downloadVideo, downloadFromUrl), so they hold only the most recent request.
     */
    DownloadManager downloadManager;
    DownloadManager.Request request;
    private InterstitialAd mInterstitialAd;
    private UrlViewModel urlViewModel;
    /**
     * Static and reassigned on each view creation. The response handlers read its text when they
     * run, not the text at tap time.
     */
    public static EditText edt_url;
    /**
     * One dialog is shared by every path. The paths call hide(), not dismiss(), so the same dialog
     * is shown again on the next tap.
     */
    private ProgressDialog progressDialog;
    ApiInterface apiInterface;
    /**
     * Created lazily on the first tap so that later taps share one queue. onDestroy stops it.
     */
    RequestQueue rq;
    private String token = "";

    private DownloaderFetchService downloaderService;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the same model instance survives configuration changes for
        // as long as the fragment does.
        urlViewModel =
                ViewModelProviders.of(this).get(UrlViewModel.class);
        View root = inflater.inflate(R.layout.fragment_url, container, false);
        final TextView textView = root.findViewById(R.id.text_dashboard);
        // Bound to the view lifecycle owner, so the observer is removed when the view is destroyed
        // rather than when the fragment is.
        urlViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
            }
        });


        // The user cannot cancel this dialog. Every result path therefore has to hide it itself,
        // or it stays on screen.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Fetching video....");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);

        // setTwitterConfig has an empty body, so this call has no effect.
        setTwitterConfig();

         edt_url = root.findViewById(R.id.edt_url);

        btn_download = root.findViewById(R.id.btn_download);
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                adSh=false;

                // every third tap is counted as an ad turn
                if (PersistanceMemory.getSavedPreferences(getContext(),"adsmcount")!=null){

                    // The counter is stored as a string preference and parsed on each tap. For
                    // example, a stored "5" becomes 6, and 6 % 3 == 0 makes this an ad turn; a
                    // stored "6" becomes 7, which is not.
                    int countvalue =    Integer.parseInt(PersistanceMemory.getSavedPreferences(getContext(),"adsmcount"));

                    countvalue++;

                    PersistanceMemory.savePreferences(getContext(),"adsmcount",String.valueOf(countvalue));

                    if (countvalue%3==0){

                        adSh=true;

                    }else {

                        adSh=false;
                    }


                }else {

                    // The first tap ever stores "1" and is not an ad turn. Ad turns therefore fall
                    // on taps 3, 6, 9 and so on.
                    PersistanceMemory.savePreferences(getContext(),"adsmcount","1");
                    adSh=false;
                }

                    // Empty or whitespace-only input skips the network entirely and shows the
                    // enter-valid-url toast.
                    if (!edt_url.getText().toString().trim().isEmpty()) {

                        // Without a connection, the host activity is replaced by
                        // NoConnectionActivity and finished, and nothing below runs.
                        if (!ConnectivityService.isConnected(getContext())){
                            startActivity(new Intent(getContext(), NoConnectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            getActivity().finish();
                            return;
                        }

                        // Uri.encode percent-encodes the trimmed link. Its own ? and & characters
                        // then stay inside the url parameter instead of splitting the outer query.
                        String url = "https://downloader-api.example/AngularApp/downloaderAPI.php?url="+Uri.encode(edt_url.getText().toString().trim());

                        if (!adSh) {
                            progressDialog.show();
                        }

                        if (rq == null) {
                            rq = Volley.newRequestQueue(getActivity());
                        }

                        final MutableLiveData<Object> newsData = new MutableLiveData<>();

                        // Volley delivers both listeners on the main thread, so the toasts and
                        // view updates inside them run there.
                        StringRequest sq = new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {


                                // Hidden before any branch runs, so the dialog is gone whichever
                                // way the response goes. The later hide calls repeat this.
                                progressDialog.hide();

                                Gson gson = new Gson();

                                // Gson maps the JSON body onto DownloaderModel. status is compared
                                // with the literal "true", so any other value, "false" included,
                                // takes the fallback branch.
                                DownloaderModel cs = gson.fromJson(response, DownloaderModel.class);

                                String videoLink = cs.getVideo();
                                String status = cs.getStatus();

                                if (status.equals("true")){

                                    edt_url.setText("");

                                    // mkdirs reports failure by returning false rather than
                                    // throwing. Its result is not checked here.
                                    File direct = new File(Environment.getExternalStorageDirectory() + "/Download/ALLDownloader");

                                    if (!direct.exists()) {
                                        direct.mkdirs();
                                    }

                                    try {

                                        // Any exception from StartDownloadGeneric is caught below
                                        // and shown as a toast carrying the exception's text.
                                        MainActivity.StartDownloadGeneric(videoLink);

                                        edt_url.setText("");
                                        url_link = "";
                                        progressDialog.hide();

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        Toast.makeText(getContext(),"" + e, Toast.LENGTH_LONG).show();

                                        edt_url.setText("");
                                        url_link = "";
                                        progressDialog.hide();

                                    }

                                }else {

                                    // The input must still hold the link at this point.
                                    // startDownload checks and classifies edt_url itself rather
                                    // than its argument, so clearing the field first would end in
                                    // the enter-valid-url toast. Every branch reads the text
                                    // synchronously before returning, which is what makes the
                                    // clear on the next line possible.
                                    startDownload(edt_url.getText().toString().trim());
                                    edt_url.setText("");
                                    url_link = "";
                                    progressDialog.hide();

                                }

                                // On ad turns the dialog was never shown, so this hide has nothing
                                // visible to remove.
                                if (adSh) {
                                    progressDialog.hide();

                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                // Every Volley error (no network, timeout or a non-2xx HTTP
                                // status) gets the same private-video message.
                                Toast.makeText(getContext(), getContext().getResources().getString(R.string.downloader_cannot_private_video), Toast.LENGTH_LONG).show();
                                edt_url.setText("");
                                url_link = "";
                                progressDialog.hide();
                                newsData.setValue(null);
                            }
                        });

                        // Adding the request hands it to Volley's worker threads, and onClick
                        // returns at once.
                        rq.add(sq);

                    } else {
                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.downloader_enter_valid_url), Toast.LENGTH_LONG).show();
                    }

            }
        });

        downloaderService = new DownloaderFetchService(getContext());
        // The Retrofit service used by the three chained video-fetch steps below.
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        return root;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The one request queue of the download button ends with the fragment.
        if (rq != null) {
            // After stop the queue's dispatchers end, so requests still pending are not delivered
            // to this fragment.
            rq.stop();
        }
    }

    /**
     * The first of three chained requests. Each step starts the next from its onResponse; a
     * failure or an error status ends the chain with the cannot-download message.
     */
    public void startTikTokDownloader1() {
        // The trimmed input is read when the call is built, so later clearing of the field does
        // not affect this request.
        apiInterface.getContentActualUrlAndCookie(edt_url.getText().toString().trim(),new Callback<ActualVideoPageUrl>() {
            @Override
            public void onResponse(Call<ActualVideoPageUrl> call, retrofit2.Response<ActualVideoPageUrl> response) {
                // Retrofit leaves the body null for a non-2xx status. Routing that to onFailure
                // gives both cases the same toast.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                String actualUrl = response.body().getUrl();
                startTikTokDownloader2(actualUrl);
            }

            @Override
            public void onFailure(Call<ActualVideoPageUrl> call, Throwable t) {
                Toast.makeText(getContext(), R.string.downloader_cannot_private_video, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void startTikTokDownloader2(String actualUrl) {
        apiInterface.getVideoUrl(actualUrl, new Callback<VideoFileUrl>() {
            @Override
            public void onResponse(Call<VideoFileUrl> call, retrofit2.Response<VideoFileUrl> response) {
                // Same null-body rule as the first step, so an HTTP error here also ends the chain
                // with the cannot-download toast.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                String videoFileUrl = response.body().getVideoFileUrl();
                startTikTokDownloader3(videoFileUrl);
            }

            @Override
            public void onFailure(Call<VideoFileUrl> call, Throwable t) {
                Toast.makeText(getContext(), R.string.downloader_cannot_private_video, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Last step of the chain. It writes the response's video stream to a file named by the current
     * millisecond with an .mp4 ending, inside the ALLDownloader folder.
     */
    public void startTikTokDownloader3(String videoFileUrl) {
        apiInterface.getVideo(videoFileUrl, new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, retrofit2.Response<VideoResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                File direct = new File(Environment.getExternalStorageDirectory() + "/Download/ALLDownloader");
                direct.mkdirs();
                try {
                    DownloaderFetchService.save(response.body().getVideoInputStream(), new File(direct, System.currentTimeMillis() + ".mp4"));
                } catch (IOException e) {
                    // A write failure is only logged; the user gets no message.
                    Log.e("tiktok", "", e);
                }
            }
            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {
                Toast.makeText(getContext(), R.string.downloader_cannot_private_video, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Dispatches on the category from getUrlCategory. Each branch checks connectivity again
     * before using the network. A "t" or "" category matches no branch.
     */
    public void startDownload(String url) {
        // Checks edt_url, not the url argument, so the field must still hold the link when this
        // runs.
        if (!edt_url.getText().toString().trim().isEmpty()) {
            // The "fb" branch keeps the dialog visible. The other named branches hide it straight
            // away.
            progressDialog.show();

            // getUrlCategory runs again for each else-if, up to five times per call. Each call
            // re-parses the same trimmed text.
            if (getUrlCategory(edt_url.getText().toString().trim()).equals("fb")) {
                if (!ConnectivityService.isConnected(getContext())) {
                    startActivity(new Intent(getContext(), NoConnectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    getActivity().finish();
                    return;
                }
                FacebookVideosDownloader facebookVideosDownloader = new FacebookVideosDownloader();
                facebookVideosDownloader.execute(new String[]{edt_url.getText().toString()});
            } else if (getUrlCategory(edt_url.getText().toString().trim()).equals("tw")) {
                progressDialog.hide();
                if (!ConnectivityService.isConnected(getContext())) {
                    startActivity(new Intent(getContext(), NoConnectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    getActivity().finish();
                    return;
                }
                // getTweetId shows its own toast and returns null when the link does not hold a
                // numeric id at the expected path position.
                Long id = getTweetId(edt_url.getText().toString().trim());

                // Computed before the null check: a null id turns into the text "null" here, but
                // that value is passed on only when id is non-null.
                final String idvideo = String.valueOf(id);
                if (id != null) {
                    // The tweet id string becomes both the download title and the file name in
                    // downloadVideo.
                    getTweet(id, idvideo);
                } else {
                    alertNoUrl();
                }
            } else if (getUrlCategory(edt_url.getText().toString().trim()).equals("insta")) {
                progressDialog.hide();
                if (!ConnectivityService.isConnected(getContext())) {
                    startActivity(new Intent(getContext(), NoConnectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    getActivity().finish();
                    return;
                }
                String getUrl = edt_url.getText().toString();
                // Both Instagram categories end in the same scraper. It receives the untrimmed
                // text.
                saveVideoinsta(getUrl);
            } else if (getUrlCategory(edt_url.getText().toString().trim()).equals("instareel")) {
                progressDialog.hide();
                if (!ConnectivityService.isConnected(getContext())) {
                    startActivity(new Intent(getContext(), NoConnectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    getActivity().finish();
                    return;
                }
                String getUrl = edt_url.getText().toString();
                saveVideoinsta(getUrl);
            } else if (getUrlCategory(edt_url.getText().toString().trim()).equals("tik")) {
                progressDialog.hide();
                if (!ConnectivityService.isConnected(getContext())) {
                    startActivity(new Intent(getContext(), NoConnectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    getActivity().finish();
                    return;
                }
                // The chain reads edt_url itself, which is why no argument is passed.
                startTikTokDownloader1();
            }

        } else {
            progressDialog.hide();
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.downloader_enter_valid_url), Toast.LENGTH_LONG).show();
        }
    }

    public void setTwitterConfig() {
    }

    public final ArrayList<String> getURLS(String content) {
        ArrayList<String> links = new ArrayList<String>();
        String regex = "\\(?\\b(https?://|www[.]|ftp://)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            String urlStr = m.group();
            if (urlStr.startsWith("(") && urlStr.endsWith(")")) {
                urlStr = urlStr.substring(1, urlStr.length() - 1);
            }
            links.add(urlStr);
        }
        return links;
    }


    /**
     * Returns true once the fetch has been handed to downloaderService, not when the file is
     * complete. The result arrives later through the callback toasts. A url without an "http"
     * prefix, which also covers "https", returns false without starting anything.
     */
    private boolean downloadTask( String url) throws Exception {
        // Validate URL before starting download
        if (!url.startsWith("http")) {
            return false;
        }

        // Start download process
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
        // The timestamp has second resolution and uses the device's default time zone. It becomes
        // the file name before the .mp4 ending.
        String currentDateandTime = sdf.format(new Date());

        try {
            File savedFileDirectory = new File(Environment.getExternalStorageDirectory(), "Download/ALLDownloader");

            if (!savedFileDirectory.exists()) {
                savedFileDirectory.mkdirs();
            }

            File savedFile = new File(savedFileDirectory.getAbsolutePath() + File.separator + currentDateandTime + ".mp4");

            downloaderService.startFetchDownload(
                    url,
                    savedFile,
                    new DownloaderFetchService.DownloadCallback() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            // Notify UI about successful download
                            Toast.makeText(getActivity(),
                                    "Download successful: " + file.getAbsolutePath(),
                                    Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            // Notify UI about download failure
                            Toast.makeText(getActivity(),
                                    "Download failed: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
            );

            return true;
        } catch (Exception e) {
            // Show error in UI context
            Toast.makeText(getContext(),
                    "" + e, Toast.LENGTH_LONG).show();

            return false;
        }
    }


    public void saveVideo(final String url) {

        new Thread(() -> {
            try {
                Document doc = Jsoup.connect(url).userAgent("Mozilla/5.0 (Linux; U; Android 4.0.2; en-us; Galaxy Nexus Build/ICL53F) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30").get();
                Elements scripts = doc.select("script");
                String lookFor = "videoData";
                String dirty = "";
                for (Element script : scripts) {
                    String scriptData = script.data();
                    if (scriptData.contains(lookFor)) {
                        scriptData = scriptData.substring(scriptData.lastIndexOf("urls"));

                        dirty = scriptData.substring(scriptData.indexOf("[") + 1);
                        dirty = dirty.substring(0, dirty.indexOf("]"));
                        dirty = dirty.substring(1, dirty.length() - 1);
                    }
                }
                // Called from the worker thread, not the main thread.
                MainActivity.StartDownloadGeneric(dirty);
            } catch (Exception ex) {
                // A missing "urls" or "]" makes lastIndexOf or indexOf return -1 and substring
                // throw. Like any network error, this is only logged.
                Log.e("tiktok", "", ex);
            }
        }).start();
    }

    public void saveVideoinsta(final String url) {

        new Thread(() -> {
            try {
                Document doc = Jsoup.connect(url).userAgent("Mozilla/5.0 (Linux; U; Android 4.0.2; en-us; Galaxy Nexus Build/ICL53F) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30").get();
                Elements scripts = doc.select("div");
                String lookFor = "video";
                String dirty = "";

                for (Element script : scripts) {
                    String scriptData = script.data();
                    if (scriptData.contains(lookFor)) {
                        // Takes the text after the last "video_url" and skips 12 characters, the
                        // length of video_url":" including quotes and colon. It then cuts at
                        // "video_view_count" and drops the 3 characters "," before it.
                        scriptData = scriptData.substring(scriptData.lastIndexOf("video_url"));

                        dirty = scriptData.substring(12);
                        dirty = dirty.substring(0, dirty.indexOf("video_view_count"));
                        dirty = dirty.substring(0, dirty.length() - 3);
                        dirty = dirty.replace("\\u0026", "&");
                    }
                }
                MainActivity.StartDownloadGeneric(dirty);
            } catch (Exception ex) {
                Log.e("tiktok", "", ex);
            }
        }).start();
    }

    public void downloader(String url) {

        File direct = new File(Environment.getExternalStorageDirectory() + "/Download/ALLDownloader");
        if (!direct.exists()) {
            direct.mkdirs();
        }

        downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Handler handler = new Handler(Looper.getMainLooper());
        // The toast is posted to the main looper so that this method can also be called from a
        // worker thread.
        handler.post(() -> Toast.makeText(getContext(), R.string.download_started, Toast.LENGTH_SHORT).show());

        Uri Download_Uri = Uri.parse(url);
        request = new DownloadManager.Request(Download_Uri);

        // Allows Wi-Fi and mobile data but not roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle(getString(R.string.app_name));

        // The extension is guessed from the URL's path. An extension the MimeTypeMap does not know
        // yields a null MIME type.
        String Extension_File = MimeTypeMap.getFileExtensionFromUrl(url);
        String MIME_Type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(Extension_File);
        request.setMimeType(MIME_Type);

        request.setDescription("---- descripation here ------");

        // Saves under the public Downloads/ALLDownloader folder with the current millisecond as
        // the name and no extension.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ALLDownloader/" + System.currentTimeMillis());

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        downloadManager.enqueue(request);

        edt_url.setText("");
        url_link = "";

    }

    /**
     * Blocking network I/O, so it must run off the main thread. It reads the page line by line,
     * and after each line it searches everything read so far for "vid:". It takes the text after
     * the colon up to the next "%", keeps only letters and digits, and builds a URL from them. For
     * example, "vid:ab_12%3D" gives "ab12". If no "%" follows yet, substring throws; the error is
     * logged and reading continues, so a later line can complete the value.
     */
    public String withoutWatermark(String url) {
        HttpURLConnection uc = null;
        try {
            uc = (HttpURLConnection) new URL(url).openConnection();
            uc.connect();
            if (uc.getResponseCode() == 200) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(uc.getInputStream()));
                StringBuilder data = new StringBuilder();
                String s;
                while ((s = rd.readLine()) != null) {
                    data.append(s);
                    if (data.toString().contains("vid:")) {
                        try {
                            String vid = data.substring(data.indexOf("vid:"));
                            vid = vid.substring(0, 4);
                            if (vid.equals("vid:")) {
                                vid = data.substring(data.indexOf("vid:"));
                                vid = vid.substring(4, vid.indexOf("%")).replaceAll("[^A-Za-z0-9]", "").trim();
                                return "http://api2.musical.ly/aweme/v1/playwm/?video_id="+vid;
                            }
                        } catch (Exception ex2) {
                            Log.e("tiktok", "", ex2);
                        }
                    }
                }
            } else {
                // A non-200 status returns an empty string without reading the body.
                return "";
            }
        } catch (Exception ex) {
            Log.e("tiktok", "", ex);
            return "";
        } finally {
            // Also closes the reader's stream.
            if (uc != null) uc.disconnect();
        }
        // Reached when the page ends without a usable "vid:" value.
        return "";
    }


    /**
     * Called on the main thread from getTweet's handler post. It shows a toast, enqueues the
     * download and hides the dialog. The file is named by videoTitle, the tweet id, with no
     * extension.
     */
    private void downloadVideo(String url, String videoTitle) {
        File direct = new File(Environment.getExternalStorageDirectory() + "/Download/ALLDownloader");
        if (!direct.exists()) {
            direct.mkdirs();
        }

        downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);

        Toast.makeText(getContext(), "Downloading...",Toast.LENGTH_LONG).show();

        Uri Download_Uri = Uri.parse(url);
        request = new DownloadManager.Request(Download_Uri);

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle(videoTitle);

        String Extension_File = MimeTypeMap.getFileExtensionFromUrl(url);
        String MIME_Type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(Extension_File);
        request.setMimeType(MIME_Type);

        request.setDescription("---- descripation here ------");

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ALLDownloader/" + videoTitle);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        downloadManager.enqueue(request);


        edt_url.setText("");
        url_link = "";
        progressDialog.hide();

    }

    private void alertNoVideo() {
        progressDialog.hide();
        Toast.makeText(getContext(), getContext().getResources().getString(R.string.downloader_not_contain_media), Toast.LENGTH_SHORT).show();
    }

    private void alertNoMedia() {
        progressDialog.hide();
        Toast.makeText(getContext(), getContext().getResources().getString(R.string.downloader_not_contain_media), Toast.LENGTH_SHORT).show();
    }


    /**
     * Fetches the tweet's page off the main thread and downloads its video under the tweet's id;
     * a page without one ends in the no-media message.
     */
    private void getTweet(Long id, String idOne) {
        new Thread(() -> {
            String video = null;
            try {
                // Any fetch or parse failure leaves video null, which leads to the no-media toast
                // below.
                video = FacebookVideosDownloader.findVideoLink(Jsoup.connect("https://twitter.com/i/status/" + id).get());
            } catch (Exception ex) {
                Log.e("twitter", "", ex);
            }
            final String link = video;
            // Switches back to the main thread, since downloadVideo and the toasts touch UI.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (link == null) {
                    alertNoVideo();
                } else {
                    downloadVideo(link, idOne);
                }
            });
        }).start();
    }


    private Long getTweetId(String tweetLink) {
        Log.d("TAG", "link is :" + tweetLink);

        try {
            String temp = tweetLink.split("\\/")[5];
            temp = temp.split("\\?")[0];
            return Long.parseLong(temp);
        } catch (Exception e) {
            Log.d("TAG", "getTweetId: " + e.getLocalizedMessage());
            alertNoUrl();
            return null;
        }
    }

    private void alertNoUrl() {
        Toast.makeText(getContext(), getContext().getResources().getString(R.string.downloader_enter_valid_url), Toast.LENGTH_LONG).show();
    }


    /**
     * Same DownloadManager setup as downloadVideo. The file is saved as fileName plus ".mp4", with
     * fileName as the title. It does not clear the input or hide the dialog.
     */
    private void downloadFromUrl(final String YoutubeUrl, final String downloadTitle, String fileName) {
        File direct = new File(Environment.getExternalStorageDirectory() + "/Download/ALLDownloader");
        if (!direct.exists()) {
            direct.mkdirs();
        }

        downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);

        Toast.makeText(getActivity(), "Downloading...",Toast.LENGTH_LONG).show();

        Uri Download_Uri = Uri.parse(YoutubeUrl);
        request = new DownloadManager.Request(Download_Uri);

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle(fileName);

        String Extension_File = MimeTypeMap.getFileExtensionFromUrl(YoutubeUrl);
        String MIME_Type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(Extension_File);
        request.setMimeType(MIME_Type);

        request.setDescription("---- descripation here ------");

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ALLDownloader/" + fileName + ".mp4");

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        downloadManager.enqueue(request);
    }

    private boolean isValidUrl(String link) {
        if (link == null) return false;

        return URLUtil.isValidUrl(link) && "https://www.youtube.com/watch?v=".equals(Uri.parse(link).getHost());

    }

    /**
     * Hosts are compared by exact string, so only the listed spellings match; any other valid URL
     * returns "t". For Instagram links the path decides: "/reel/abc/" gives "instareel" and
     * "/p/abc/" gives "insta".
     */
    private String getUrlCategory(String link) {
        if (link == null) return "";

        // URLUtil.isValidUrl checks for a recognised scheme prefix. Text without one skips the
        // host checks and returns "t".
        if (URLUtil.isValidUrl(link)) {

            Uri uri = Uri.parse(link);

            if ("www.facebook.com".equals(uri.getHost())) {

                return "fb";
            } else if ("m.facebook.com".equals(uri.getHost())) {

                return "fb";
            } else if ("fb.watch".equals(uri.getHost())) {

                return "fb";
            } else if ("twitter.com".equals(uri.getHost())) {

                return "tw";
            } else if ("vm.tiktok.com".equals(uri.getHost())) {

                return "tik";
            } else if ("vt.tiktok.com".equals(uri.getHost())) {

                return "tik";
            } else if ("www.instagram.com".equals(uri.getHost())) {

                String instaUrl = uri.getPath();
                if (instaUrl != null && instaUrl.startsWith("/reel")) {
                    return "instareel";
                } else {
                    return "insta";
                }


            }

        }
        return "t";

    }

    class MyJavaScriptInterface {
        @JavascriptInterface
        public void onUrlChange(String Url) {
            Log.d("hydrated", "onUrlChange" + Url);
        }
    }






}
