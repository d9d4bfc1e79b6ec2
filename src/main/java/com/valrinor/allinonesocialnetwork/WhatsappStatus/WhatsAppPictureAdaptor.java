/*
 * Grid cells for statuses. Each status path is either a file path or a content URI string. Glide
 * loads either form, a tap plays paths ending in .mp4, and Save copies the status through the
 * ContentResolver into Download/statussaveWA. The subclasses reuse this binding and saving.
 */
package com.valrinor.allinonesocialnetwork.WhatsappStatus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valrinor.allinonesocialnetwork.Downloader.Services.DownloaderFetchService;
import com.valrinor.allinonesocialnetwork.R;
import com.valrinor.allinonesocialnetwork.WhatsappStatus.Models.ModelStatus;
import com.valrinor.allinonesocialnetwork.WhatsappStatus.Utills.SaveStatusCallBack;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid cells of statuses. A cell shows the picture (or the video's frame), a tap on a video plays
 * it in ShowVideoScreen, and Save copies the status into Download/statussaveWA.
 */
public class WhatsAppPictureAdaptor extends RecyclerView.Adapter<WhatsAppPictureAdaptor.StatusViewHolder> implements SaveStatusCallBack {

    Activity activity;
    ArrayList<ModelStatus> arrayList;

    public WhatsAppPictureAdaptor(Activity activity, ArrayList<ModelStatus> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_status, parent, false));
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        final ModelStatus status = arrayList.get(position);
        Glide.with(activity).load(status.getPath()).into(holder.ivStatus);
        holder.ivStatus.setOnClickListener(view -> {
            // Only paths ending in .mp4 start the player; a tap on a picture does nothing.
            if (status.getPath().endsWith(".mp4")) {
                activity.startActivity(new Intent(activity, ShowVideoScreen.class).putExtra("video", status.getPath()));
            }
        });
        holder.btnSave.setOnClickListener(view -> saveStatus(status));
    }

    @Override
    public void saveStatus(ModelStatus status) {
        String path = status.getPath();
        // A leading "/" marks a file path, which is wrapped as a file Uri, so that openInputStream
        // can read both kinds.
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        // mkdirs returns false when the folder already exists, so its result is not checked. If
        // the folder cannot be made, the save fails into the error toast.
        File folder = new File(Environment.getExternalStorageDirectory() + "/Download/statussaveWA");
        folder.mkdirs();
        // The tree name is used when present, else the title, and the extension comes only from
        // the path. For example, name "abc" with a path ending in .mp4 gives "abc.mp4", and any
        // other path gets ".jpg".
        String name = (status.getName() != null ? status.getName() : status.getTitle()) + (path.endsWith(".mp4") ? ".mp4" : ".jpg");
        try {
            // The copy runs on the calling thread. A file with the same name is overwritten.
            DownloaderFetchService.save(activity.getContentResolver().openInputStream(uri), new File(folder, name));
            Toast.makeText(activity, R.string.status_saved, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // The toast shows the exception's text.
            Toast.makeText(activity, "" + e, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class StatusViewHolder extends RecyclerView.ViewHolder {
        ImageView ivStatus;
        Button btnSave;

        public StatusViewHolder(View itemView) {
            super(itemView);
            ivStatus = itemView.findViewById(R.id.iv_status);
            btnSave = itemView.findViewById(R.id.btn_save);
        }
    }
}
