/*
 * Shows WhatsApp status pictures in a two-column grid once the app can read the status folder.
 * onCreate registers two result launchers and then runs checkPermissionForWhatsApp. On Android R
 * and above, access means a persisted document tree URI, which is chosen through the system folder
 * picker if none is stored. Below R, access means READ_EXTERNAL_STORAGE. With access,
 * searchForStatus starts a FetchWhatsAppStatus extractor whose callback, onAnalyzeCompleted, turns
 * the delivered file list into ModelStatus items and binds the adapter. onPause and onResume share
 * the onresume flag, so the check runs again when the user comes back.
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
import com.valrinor.allinonesocialnetwork.WhatsappStatus.Utills.SaveStatusCallBack;
import com.valrinor.allinonesocialnetwork.WhatsappStatus.WhatsAppPictureAdaptor;
import com.valrinor.allinonesocialnetwork.retrofitutils.PersistanceMemory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewStatusFragment extends Fragment implements UtilityInterface.AnalyzeCallback {
    RecyclerView rv;
    /**
     * Last Format delivered to onAnalyzeCompleted; its mainFileURLs and fileMime lists are read
     * with the same index, so entry i of one belongs to entry i of the other.
     */
    public Format formats;
    SaveStatusCallBack saveStatusCallBack;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView textView;
    /**
     * Parses the text produced by convertTime back into a Date, so item dates keep whole seconds
     * only: a lastModified of 1700000000123 ms comes back as 1700000000000 ms.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy MM dd HH:mm:ss");
    /**
     * Requests READ_EXTERNAL_STORAGE on devices below Android R; a grant starts the search at
     * once.
     */
    ActivityResultLauncher<String> permissionResult;
    /**
     * Opens the folder picker on Android R and above; it stays null below R, where
     * checkPermissionForWhatsApp never reaches the code that launches it.
     */
    ActivityResultLauncher<Intent> permissionLauncher;

    /**
     * Set by onPause and read once by onResume, so the access check is repeated only when the
     * fragment returns after being paused.
     */
    boolean onresume = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Launchers are registered here because registration has to happen before the fragment is
        // started; if registration throws, a toast reports it and permissionResult stays null.
        try {
            permissionResult = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    searchForStatus(getActivity());
                } else {
                    // The resume after the prompt does not ask again.
                    onresume = false;
                    Toast.makeText(getContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }

            });
        } catch (Exception e) {
            Toast.makeText(getContext(), "Permission Denied" + e, Toast.LENGTH_SHORT).show();
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On RESULT_OK the persistable grant and the stored whatsapp_uri are put in place
            // before searchForStatus is called.
            permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), resultActivity -> {
                if (resultActivity.getResultCode() == Activity.RESULT_OK) {
                    if (resultActivity.getData() != null) {
                        setWhatsAppUri(resultActivity.getData());
                    }
                    searchForStatus(getActivity());
                } else {
                    // The resume after a cancelled picker does not open it again.
                    onresume = false;
                }

            });
        }

        // Runs before onCreateView, so when access is already present the search starts during
        // creation.
        checkPermissionForWhatsApp();
    }


    /**
     * Chooses between prompting and searching. On R and above, a missing stored URI opens the
     * picker and otherwise the search starts. Below R, a denied read permission launches the
     * request and otherwise the search starts. A prompt's outcome is handled by the launcher
     * callbacks registered in onCreate.
     */
    void checkPermissionForWhatsApp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (getWhatsAppUri() == null) {
                getPermissionRandAbove();
            } else {
                searchForStatus(getActivity());
            }
        } else {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                permissionResult.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                searchForStatus(getActivity());
            }
        }
    }

    /**
     * Each call creates a fresh extractor; context and callback are set before start so the
     * results come back to onAnalyzeCompleted on this fragment.
     */
    public void searchForStatus(Activity activity) {
        StatusExtractor extractor = new FetchWhatsAppStatus();
        extractor.setContext(getContext());
        extractor.setAnalyzeCallback(this);
        extractor.start();

    }


    /**
     * Builds a document-tree request on the primary volume whose initial location is the document
     * id "primary:" plus the WhatsApp media path and FetchWhatsAppStatus.SUFFIX_PATH, so the
     * picker opens near the status folder; the outcome arrives in the permissionLauncher callback.
     */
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
     * Keeps only the read grant from the returned flags, takes it as persistable so access
     * survives restarts, and stores the tree URI string under whatsapp_uri for getWhatsAppUri.
     */
    public void setWhatsAppUri(Intent data) {
        final Uri treeUri = data.getData();
        final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getContext().getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
        PersistanceMemory.savePreferences(getContext(), "whatsapp_uri", treeUri.toString());
    }

    /**
     * Returns null when nothing was saved under whatsapp_uri; on R and above that null is what
     * sends checkPermissionForWhatsApp to the picker.
     */
    public Uri getWhatsAppUri() {
        String str = PersistanceMemory.getSavedPreferences(getContext(), "whatsapp_uri");
        if (str == null) return null;
        return Uri.parse(str);
    }

    /**
     * Builds a fresh list on each delivery, so a repeated search replaces the grid rather than
     * adding to it.
     */
    @Override
    public void onAnalyzeCompleted(Format formats) {
        this.formats = formats;
        final ArrayList<ModelStatus> data = new ArrayList<>();
        data.clear();
        for (int i = 0; i < formats.mainFileURLs.size(); i++) {
            Date last_modify = null;
            // If the string is not an existing file path, File.lastModified returns 0 and the item
            // gets the epoch instant as its date.
            File f = new File(formats.mainFileURLs.get(i));

            final String time = convertTime(f.lastModified());
            // Any exception in this block, including one thrown by getFileName, drops only that
            // entry and the loop continues with the next one.
            try {
                last_modify = format.parse(time);
                // Every entry not ending in .mp4 is treated as a picture; NewVideoStatusFragment
                // keeps the .mp4 entries instead.
                if (!formats.mainFileURLs.get(i).endsWith(".mp4")) {
                    ModelStatus status = new ModelStatus(formats.mainFileURLs.get(i), formats.mainFileURLs.get(i), 0, last_modify, formats.fileMime.get(i), getFileName(Uri.parse(formats.mainFileURLs.get(i))));
                    data.add(status);
                }
            } catch (Exception e) {
            }
        }

        // An empty list shows the no-status message, but the adapter is still set, so a grid from
        // an earlier search is cleared.
        if (data.toArray().length <= 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.whatsapp_not_status);
        } else {
            textView.setVisibility(View.GONE);
        }
        WhatsAppPictureAdaptor adaptor = new WhatsAppPictureAdaptor(getActivity(), data);
        rv.setAdapter(adaptor);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        rv.setLayoutManager(manager);
    }

    /**
     * Returns the name up to its first dot: content URIs take DISPLAY_NAME from the provider, and
     * file URIs take the last path segment. For example, IMG-20.jpg gives IMG-20 and a.b.jpg gives
     * a. Any other scheme, a null scheme or an empty cursor ends in an exception, which the
     * caller's catch turns into a skipped entry.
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
        // Only a return after a pause triggers the check, because the first check has already run
        // in onCreate; a prompt that was refused or cancelled clears the flag.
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
     * Creates a new formatter per call, in the default time zone and with the same pattern as the
     * format field, so the parse in onAnalyzeCompleted accepts the text.
     */
    public String convertTime(long timestamp) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy MM dd HH:mm:ss");
        return sdf.format(new Date(timestamp));
    }

}
