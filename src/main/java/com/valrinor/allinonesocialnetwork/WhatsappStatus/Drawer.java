/*
 * The status screen. Selecting a tab builds a new fragment for status_container: pictures, videos
 * or saved statuses. The storage button opens the switcher, and the folder picked through it is
 * saved as "whatsapp_uri" with a persistable read grant. getSavePath reads that preference through
 * the static context, so it needs this activity's onCreate to have run once in the process.
 */
package com.valrinor.allinonesocialnetwork.WhatsappStatus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valrinor.allinonesocialnetwork.R;
import com.valrinor.allinonesocialnetwork.WhatsappStatus.TabLayoutWhatsApp.NewStatusFragment;
import com.valrinor.allinonesocialnetwork.WhatsappStatus.TabLayoutWhatsApp.NewVideoStatusFragment;
import com.valrinor.allinonesocialnetwork.WhatsappStatus.TabLayoutWhatsApp.WhatsAppSaveStatuses;
import com.valrinor.allinonesocialnetwork.WhatsappStatus.Utills.StorageSwitcher;
import com.valrinor.allinonesocialnetwork.retrofitutils.PersistanceMemory;
import com.google.android.material.tabs.TabLayout;

/**
 * The status screen: tabs of pictures, videos and saved statuses, each made anew when it is
 * selected, and the storage switcher, whose folder pick is kept as "whatsapp_uri" with a
 * persistable read grant.
 */
public class Drawer extends AppCompatActivity {

    /**
     * The application context, set in onCreate, lets the static getSavePath reach the preferences.
     */
    static Context context;

    /**
     * Registered as a field initializer so that registration happens before the activity starts,
     * as registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> folderLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            Uri treeUri = result.getData().getData();
            // The mask keeps only the read grant returned by the picker. Taking it as persistable
            // keeps access to the tree after the app restarts.
            getContentResolver().takePersistableUriPermission(treeUri, result.getData().getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
            PersistanceMemory.savePreferences(this, "whatsapp_uri", treeUri.toString());
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.activity_drawer);
        TabLayout tabs = findViewById(R.id.tabs);
        // The listener is added before the tabs, so the first addTab, which selects tab 0, already
        // shows the pictures fragment.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the order of the titles added below: 0 is pictures, 1 is
                // videos, and any other is saved.
                Fragment fragment = tab.getPosition() == 0 ? new NewStatusFragment()
                        : tab.getPosition() == 1 ? new NewVideoStatusFragment() : new WhatsAppSaveStatuses();
                getSupportFragmentManager().beginTransaction().replace(R.id.status_container, fragment).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        for (int title : new int[]{R.string.pictures, R.string.videos, R.string.saved}) {
            tabs.addTab(tabs.newTab().setText(title));
        }

        StorageSwitcher switcher = new StorageSwitcher(this);
        Button storage = findViewById(R.id.btn_storage);
        // The second argument is true when the device has more than one storage volume. Whatever
        // the answer, the callback closes the switcher and opens the folder picker.
        storage.setOnClickListener(view -> switcher.show(isInternal -> {
            switcher.dismiss();
            switcher.pick(folderLauncher);
        }, ((StorageManager) getSystemService(STORAGE_SERVICE)).getStorageVolumes().size() > 1));
    }

    /**
     * The status folder's tree kept under "whatsapp_uri", or null while none is kept.
     */
    public static Uri getSavePath() {
        // The string saved at 796 is parsed back to the tree Uri.
        String uri = PersistanceMemory.getSavedPreferences(context, "whatsapp_uri");
        return uri == null ? null : Uri.parse(uri);
    }
}
