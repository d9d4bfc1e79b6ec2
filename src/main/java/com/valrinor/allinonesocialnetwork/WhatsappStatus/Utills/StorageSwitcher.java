/*
 * Lets the user choose between internal storage and an SD card in a dialog, and opens the system
 * folder picker. show builds the dialog from the storage_switcher layout and reports a tap through
 * SwitcherInterface, with true for internal and false for SD card. Tapping does not close the
 * dialog, so the caller calls dismiss, which needs show to have run first. pick launches
 * ACTION_OPEN_DOCUMENT_TREE through the caller's launcher, which receives the chosen tree.
 */
package com.valrinor.allinonesocialnetwork.WhatsappStatus.Utills;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;

import com.valrinor.allinonesocialnetwork.R;
import com.valrinor.allinonesocialnetwork.WhatsappStatus.Drawer;

import java.io.File;

public class StorageSwitcher {

    public interface SwitcherInterface {
        void onClick(boolean isInternal);
    }

    Activity activity;
    AlertDialog dialog;


    String TAG=":StorageSwitcher";
    public StorageSwitcher(Activity activity) {
        this.activity = activity;
    }

    public void show(SwitcherInterface switcherInterface , boolean isSdCardEnabled){

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.storage_switcher,null);
        Button internalStorage=view.findViewById(R.id.internal);
        Button    sdCardStorage = view.findViewById(R.id.external);
        // A disabled SD card button is dimmed to 75% opacity and can't be tapped, so
        // onClick(false) is never sent.
        if(!isSdCardEnabled){
            sdCardStorage.setAlpha(0.75f);
            sdCardStorage.setEnabled(false);
        }

        builder.setView(view);
        builder.setCancelable(true);
        this.dialog = builder.create();

        internalStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switcherInterface.onClick(true);
            }
        });

        sdCardStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switcherInterface.onClick(false);
            }
        });

        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public void pick(ActivityResultLauncher<Intent> launcher){
        Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The starting-folder extra is only set from API 26 on; on older versions the picker opens
        // at its default location.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
            Uri uri = Drawer.getSavePath();
            if (uri == null) {
                // With no saved path, the picker starts at WhatsApp's Media folder on primary
                // shared storage.
                Uri startDir = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Android/media/com.whatsapp/WhatsApp"+ File.separator+"Media");
                i.putExtra("android.provider.extra.INITIAL_URI", startDir);
            }else{
                Uri fileToSaveFile;
                // A tree Uri is turned into the Uri of its root document through DocumentFile
                // before it is used as the starting point.
                if (DocumentsContract.isTreeUri(uri)) {
                    fileToSaveFile = DocumentFile.fromTreeUri(activity, uri).getUri();
                } else {
                    fileToSaveFile = uri;
                }
                i.putExtra("android.provider.extra.INITIAL_URI", fileToSaveFile);
            }

        }
    launcher.launch(i);
    }

}
