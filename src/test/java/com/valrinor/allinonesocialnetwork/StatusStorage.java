package com.valrinor.allinonesocialnetwork;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;

import com.android.externalstorage.ExternalStorageProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;

/**
 * What Android gives the status screens and Robolectric lacks: the primary storage volume and the
 * external-storage documents provider (the stand-in in stubs/).
 */
class StatusStorage {
    static final String STATUS_DOCUMENT = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    static final Uri STATUS_TREE = DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, STATUS_DOCUMENT);

    static File register(Context context) {
        shadowOf(context.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
                Environment.getExternalStorageDirectory(), "Internal", UserHandle.getUserHandleForUid(0), "mounted")
                .setIsPrimary(true).setIsEmulated(true).build());
        Robolectric.setupContentProvider(ExternalStorageProvider.class, ExternalStorageProvider.AUTHORITY);
        File statuses = new File(Environment.getExternalStorageDirectory(), STATUS_DOCUMENT.substring(8));
        statuses.mkdirs();
        return statuses;
    }
}
