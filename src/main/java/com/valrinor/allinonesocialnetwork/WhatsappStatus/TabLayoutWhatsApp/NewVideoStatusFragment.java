/*
 * Shows WhatsApp status videos, the delivered entries ending in .mp4, in a two-column grid through
 * WhatsAppVideosAdaptor. checkPermissionForWhatsApp starts a FetchWhatsAppStatus search only when
 * access already exists: on Android R and above that is the whatsapp_uri preference that
 * NewStatusFragment also writes, and below R it is READ_EXTERNAL_STORAGE. onAnalyzeCompleted turns
 * the delivered Format into ModelStatus items. The check runs once from onCreate and again on each
 * resume that follows a pause.
 */
package com.valrinor.allinonesocialnetwork.WhatsappStatus.TabLayoutWhatsApp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valrinor.allinonesocialnetwork.Downloader.util.Format;
import com.valrinor.allinonesocialnetwork.Downloader.util.StatusExtractor;
import com.valrinor.allinonesocialnetwork.Downloader.util.UtilityInterface;
import com.valrinor.allinonesocialnetwork.R;
import com.valrinor.allinonesocialnetwork.WhatsappStatus.Models.ModelStatus;
import com.valrinor.allinonesocialnetwork.WhatsappStatus.Utills.FetchWhatsAppStatus;
import com.valrinor.allinonesocialnetwork.WhatsappStatus.WhatsAppVideosAdaptor;
import com.valrinor.allinonesocialnetwork.retrofitutils.PersistanceMemory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewVideoStatusFragment extends Fragment implements UtilityInterface.AnalyzeCallback {
    RecyclerView rv;
    /**
     * Last Format delivered to onAnalyzeCompleted; its mainFileURLs and fileMime lists are read
     * with the same index.
     */
    public Format formats;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView textView;
    /**
     * Parses convertTime's text back into a Date, so dates keep whole seconds only: 1700000000123
     * ms comes back as 1700000000000 ms.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy MM dd HH:mm:ss");
    ActivityResultLauncher<String> permissionResult;
    ActivityResultLauncher<Intent> permissionLauncher;

    /**
     * Set by onPause and consumed by onResume, so only a return after a pause repeats the access
     * check.
     */
    boolean onresume = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        permissionResult = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                searchForStatus(getActivity());
            } else {
                Toast.makeText(getContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        });


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On RESULT_OK the search is started, and then, when the result carries data, the
            // chosen tree is persisted and stored under whatsapp_uri; any other result code does
            // nothing.
            permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), resultActivity -> {
                if (resultActivity.getResultCode() == Activity.RESULT_OK) {
                    searchForStatus(getActivity());
                    if (resultActivity.getData() != null) {
                        setWhatsAppUri(resultActivity.getData());
                    }
                }
            });
        }

        // The first search runs from onCreate. Its results are posted to the main thread, which
        // runs onCreateView in the same pass as onCreate, so the views are assigned by then.
        checkPermissionForWhatsApp();
    }


    /**
     * Does not prompt: it searches only if a stored tree URI exists (R and above) or the read
     * permission is not denied (below R), and otherwise does nothing.
     */
    void checkPermissionForWhatsApp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (getWhatsAppUri() != null) {
                searchForStatus(getActivity());
            }
        } else {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                searchForStatus(getActivity());
            }
        }
    }

    /**
     * Each call creates a fresh extractor; context and callback are set before start so the
     * results reach onAnalyzeCompleted on this fragment.
     */
    public void searchForStatus(Activity activity) {
        StatusExtractor extractor = new FetchWhatsAppStatus();
        extractor.setContext(getContext());
        extractor.setAnalyzeCallback(this);
        extractor.start();

    }


    private void getPermissionRandAbove() {
        StorageManager sm = (StorageManager) requireContext().getSystemService(Context.STORAGE_SERVICE);
        StorageVolume volume = sm.getPrimaryStorageVolume();
        Intent intent = volume.createOpenDocumentTreeIntent();
        String targetDirectory = "Android/media/com.whatsapp/WhatsApp/" + FetchWhatsAppStatus.SUFFIX_PATH;
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + targetDirectory));
        permissionLauncher.launch(intent);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_status, container, false);
        rv = view.findViewById(R.id.rv_status);
        textView = view.findViewById(R.id.textView);
        rv.setHasFixedSize(true);
        return view;
    }

    /**
     * Keeps only the read grant from the returned flags, takes it as persistable so it survives
     * restarts, and stores the tree URI string under whatsapp_uri.
     */
    public void setWhatsAppUri(Intent data) {
        final Uri treeUri = data.getData();
        final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getContext().getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
        PersistanceMemory.savePreferences(getContext(), "whatsapp_uri", treeUri.toString());
    }

    /**
     * Returns null when no tree URI has been saved; on R and above that null means
     * checkPermissionForWhatsApp skips the search.
     */
    public Uri getWhatsAppUri() {
        String str = PersistanceMemory.getSavedPreferences(getContext(), "whatsapp_uri");
        if (str == null) return null;
        return Uri.parse(str);
    }

    /**
     * Builds a fresh list on each delivery, so a repeated search replaces the grid instead of
     * appending to it.
     */
    @Override
    public void onAnalyzeCompleted(Format formats) {
        this.formats = formats;
        final ArrayList<ModelStatus> data = new ArrayList<>();
        data.clear();
        for (int i = 0; i < formats.mainFileURLs.size(); i++) {
            Date last_modify = null;
            // A string that is not an existing file path makes File.lastModified return 0, giving
            // the item the epoch instant as its date.
            File f = new File(formats.mainFileURLs.get(i));

            final String time = convertTime(f.lastModified());
            // Any exception here, including one from getFileName, drops only that entry and the
            // loop moves on.
            try {
                last_modify = format.parse(time);
                // Only entries ending in .mp4 are kept, the complement of NewStatusFragment's
                // filter, so the two fragments split the same delivered list between them.
                if (formats.mainFileURLs.get(i).endsWith(".mp4")) {
                    ModelStatus status = new ModelStatus(formats.mainFileURLs.get(i), formats.mainFileURLs.get(i), 0, last_modify, formats.fileMime.get(i), getFileName(Uri.parse(formats.mainFileURLs.get(i))));
                    data.add(status);
                }
            } catch (Exception e) {
            }
        }

        // An empty result shows the no-status message; the adapter is still replaced, so an
        // earlier grid is cleared.
        if (data.toArray().length <= 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.whatsapp_not_status);
        } else {
            textView.setVisibility(View.GONE);
        }
        WhatsAppVideosAdaptor adaptor = new WhatsAppVideosAdaptor(getActivity(), data);
        rv.setAdapter(adaptor);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        rv.setLayoutManager(manager);
    }

    /**
     * Returns the name up to its first dot, from DISPLAY_NAME for content URIs or the last path
     * segment for file URIs: clip.mp4 gives clip, and a.b.mp4 gives a. Other schemes, a null
     * scheme or an empty cursor throw, and the caller skips that entry.
     */
    private String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = requireActivity().getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                }
                cursor.close();
            }
        } else if (uri.getScheme().equals("file")) {
            result = uri.getLastPathSegment();
        }
        return result.split("\\.")[0];
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after onCreate skips the check, since onCreate already ran it; each
        // later return after a pause repeats it, so access granted while away is picked up.
        if (onresume) {
            checkPermissionForWhatsApp();
        }
        onresume = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        onresume = true;
    }

    /**
     * Creates a new formatter per call in the default time zone, with the same pattern as the
     * format field, so the later parse accepts its output.
     */
    public String convertTime(long timestamp) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy MM dd HH:mm:ss");
        return sdf.format(new Date(timestamp));
    }

}
