/*
 * Shows the web page given by the starting intent's "url" extra in a WebView, with JavaScript, DOM
 * storage and cookies on and a fixed user-agent string. A WebViewClient hides the progress bar
 * when a page finishes. On a load error it blanks the page and offers a dialog that restarts or
 * closes the activity. A WebChromeClient answers a page's file input by launching a system chooser
 * under one request code, and adds a camera option on the newer path. The pending callback waits
 * in uploadMessage or uploadMessages until onActivityResult hands back the picked Uri and clears
 * it. Back presses walk WebView history before leaving, and a nested Solution class computes the
 * smallest missing positive integer.
 */
package com.valrinor.allinonesocialnetwork.ui.games;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valrinor.allinonesocialnetwork.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class GamesActivity extends AppCompatActivity {

    WebView webView;

    private static final String TAG = "Tinder";
    /**
     * Pending callbacks for a page's file input. At most one of each is held, and each is set to
     * null once answered so a later result cannot reach it twice.
     */
    private ValueCallback<Uri>  uploadMessage;
    private ValueCallback<Uri[]> uploadMessages;

    /**
     * Shared request code for every chooser launch here; onActivityResult picks the callback to
     * answer by SDK level, not by code.
     */
    private static final int FILE_CHOOSER_REQUEST = 1;
    public Uri imageUri;
    private String cameraPhotoPath;
    /**
     * Set in onCreate, so every request from this WebView carries this fixed string instead of the
     * device's default user agent.
     */
    public final static String USER_AGENT_FAKE = "Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19";
    ProgressBar spinner;
    /**
     * WebViewClient that only reports a load error with a short toast; it does not stop, blank or
     * retry the load.
     */
    public class Callback extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(getApplicationContext(), "Failed loading app!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * WebView.onPause lets the WebView cut background work while the activity is not in front; it
     * is paired with the onResume call below.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //onPause the webView
        webView.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //onResume the webView
        webView.onResume();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or both lookups return null.
        setContentView(R.layout.activity_games);
        webView = findViewById(R.id.webview_fb);
        spinner = findViewById(R.id.progressBar_fb);
        // Pages loaded here get JavaScript and DOM storage (localStorage and sessionStorage).
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        try {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Any exception from stopLoading is swallowed so the blanking and the dialog
                    // below still run.
                    try {
                        view.stopLoading();
                    } catch (Exception e) {
                    }

                    if (view.canGoBack()) {
                        view.goBack();
                    }

                    // The failed page is replaced by about:blank so the error text the WebView
                    // draws for a failed load is not left on screen.
                    view.loadUrl("about:blank");
                    AlertDialog alertDialog = new AlertDialog.Builder(GamesActivity.this).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Check your internet connection and try again.");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Try Again",
                            new DialogInterface.OnClickListener() {
                                // Finishes this instance and starts a new one from the same
                                // intent, so the same "url" extra is loaded from scratch.
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    startActivity(getIntent());
                                }
                            });

                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                    if (alertDialog != null)
                        alertDialog.show();

                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            });
        }catch (Exception e){}
        webView.getSettings().setUserAgentString(USER_AGENT_FAKE);
        // CookieManager is a process-wide singleton, so this turns on cookie acceptance for every
        // WebView in the app.
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        // The starting intent must carry extras with a "url" string; without extras getExtras()
        // returns null and this line throws.
        String url = getIntent().getExtras().getString("url");
        webView.loadUrl(url);
        // Set after loadUrl yet still in time, because page callbacks reach the main thread only
        // after onCreate returns.
        webView.setWebChromeClient((new WebChromeClient() {
                                        // These openFileChooser methods are not overrides; older
                                        // WebView versions look them up by name. They keep a
                                        // single-Uri callback in uploadMessage, which is answered
                                        // in the pre-Lollipop branch of onActivityResult.
                                        // acceptType and capture are ignored, and any file type is
                                        // offered.
                                        public void openFileChooser(ValueCallback<Uri> uploadMsg){
                                            uploadMessage = uploadMsg;
                                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                            i.addCategory(Intent.CATEGORY_OPENABLE);
                                            i.setType("*/*");
                                            startActivityForResult( Intent.createChooser( i, "File Chooser" ), FILE_CHOOSER_REQUEST );
                                        }

                                        // Raw ValueCallback type, so the assignment to
                                        // uploadMessage is unchecked.
                                        public void openFileChooser( ValueCallback uploadMsg, String acceptType )
                                        {
                                            uploadMessage = uploadMsg;
                                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                            i.addCategory(Intent.CATEGORY_OPENABLE);
                                            i.setType("*/*");
                                            startActivityForResult(
                                                    Intent.createChooser(i, "File Browser"),
                                                    FILE_CHOOSER_REQUEST);
                                        }

                                        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){
                                            uploadMessage = uploadMsg;
                                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                            i.addCategory(Intent.CATEGORY_OPENABLE);
                                            i.setType("*/*");
                                            startActivityForResult( Intent.createChooser( i, "File Chooser" ), GamesActivity.FILE_CHOOSER_REQUEST );
                                        }


                                        public boolean onShowFileChooser(
                                                WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                FileChooserParams fileChooserParams)
                                        {
                                            // A second file input can open before the first is
                                            // answered; sending null to the old callback closes it
                                            // out so it is not left pending.
                                            if (uploadMessages != null) {
                                                uploadMessages.onReceiveValue(null);
                                            }
                                            uploadMessages = filePathCallback;
                                            // Camera capture is offered only if some app handles
                                            // ACTION_IMAGE_CAPTURE and a target file can be made;
                                            // otherwise the chooser shows just the content picker.
                                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            if (takePictureIntent.resolveActivity(GamesActivity.this.getPackageManager()) != null) {
                                                File photoFile = null;
                                                try {
                                                    photoFile = createImageFile();
                                                    takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
                                                } catch (IOException ex) {
                                                    Log.e(TAG, "Image file creation failed", ex);
                                                }
                                                if (photoFile != null) {
                                                    // cameraPhotoPath keeps the capture path for
                                                    // onActivityResult, because the camera writes
                                                    // to EXTRA_OUTPUT and returns no data Uri.
                                                    cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                                                } else {
                                                    // With no file to write into, the camera option is
                                                    // dropped rather than launched without EXTRA_OUTPUT.
                                                    takePictureIntent = null;
                                                }
                                            }
                                            // The picker accepts any MIME type. Accept types and
                                            // multiple selection from fileChooserParams are not
                                            // applied, so at most one Uri comes back.
                                            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                                            contentSelectionIntent.setType("*/*");
                                            Intent[] intentArray;
                                            if (takePictureIntent != null) {
                                                intentArray = new Intent[]{takePictureIntent};
                                            } else {
                                                intentArray = new Intent[0];
                                            }
                                            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                                            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                                            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                                            // EXTRA_INITIAL_INTENTS lists the camera entry
                                            // alongside the apps that resolve the picker intent.
                                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                                            startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST);
                                            // Returning true tells the WebView that this client
                                            // will answer filePathCallback, which onActivityResult
                                            // does.
                                            return true;
                                        }

                                    }
                ));
        }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Lollipop and later answer uploadMessages; older versions answer uploadMessage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri[] results = null;
            // A cancelled result or another request code leaves results null, which the page reads
            // as no file chosen.
            if (resultCode == RESULT_OK && requestCode == FILE_CHOOSER_REQUEST) {
                if (null == uploadMessages) {
                    return;
                }
                // With no data Uri the result is taken to be the camera capture, so the remembered
                // cameraPhotoPath is returned.
                if (intent == null || intent.getData() == null) {
                    if (cameraPhotoPath != null) {
                        // Example: a path saved as "file:" plus the absolute path of img_…jpg
                        // parses to a file-scheme Uri for that photo.
                        results = new Uri[]{Uri.parse(cameraPhotoPath)};
                    }
                } else {
                    // The picked content Uri comes back as text and is parsed into a one-element
                    // array.
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // uploadMessages is null when the activity was made anew while the chooser was open.
            if (uploadMessages != null) uploadMessages.onReceiveValue(results);
            // Cleared even when nothing was sent, so the next onShowFileChooser starts with no
            // pending callback.
            uploadMessages = null;
        } else {
            if (requestCode == FILE_CHOOSER_REQUEST) {
                if (null == uploadMessage) return;
                // On the older path a cancelled result or a null intent yields null, and there is
                // no camera fallback.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }

    }

    private File createImageFile() throws IOException {
        // The name prefix follows the pattern img_yyyyMMdd_HHmmss_, taken from the device clock.
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        // Saves to the shared public Pictures directory. createTempFile inserts random digits
        // between the prefix and ".jpg", so two captures in the same second get different files.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled; other actions fall through to the default handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {

            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Steps back through WebView history while there is any, and finishes the
                    // activity only from the first page.
                    if (webView.canGoBack() == true){
                        webView.goBack();
                    }else{
                        finish();
                    }
                    // Returning true marks the back key as handled, so the default key handling
                    // does not also run.
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


    }

    @Override
    public void onBackPressed() {
        // Applies the same history-first rule as onKeyDown to back requests that arrive through
        // onBackPressed.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {

            super.onBackPressed();
        }
    }
  // Returns the smallest positive integer not present in the array.
  class Solution {
      /**
       * Finds the gap in one pass because the target is matched in ascending order. Duplicates and
       * non-positive values never equal the target once it has passed them.
       */
      public int solution(int[] nums) {
          // Sorts nums in place, so the caller's array order changes.
          Arrays.sort(nums);
          int nextPositiveInteger=1;
          for(int num:nums){
              // Example: [3, 1, -2, 2, 2] sorts to [-2, 1, 2, 2, 3], and the target moves 1→2→3→4,
              // so 4 is returned; an empty array returns 1.
              if(num==nextPositiveInteger)
                  nextPositiveInteger++;

          }
          return nextPositiveInteger;
      }
  }
}
