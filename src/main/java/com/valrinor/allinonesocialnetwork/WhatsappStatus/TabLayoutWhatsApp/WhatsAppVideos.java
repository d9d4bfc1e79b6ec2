/*
 * Shows the .mp4 files found in WhatsApp's .Statuses media folder as a two-column grid, newest
 * first. loadData picks the first candidate folder that exists and reads its listing. An AsyncTask
 * then turns each video into a ModelStatus on a background thread, and onPostExecute hands the
 * sorted list to a WhatsAppVideosAdaptor on the main thread. When no folder exists, it shows a
 * not-found text and a Snackbar instead. Loading runs on view creation, on swipe-to-refresh, and
 * on a resume that comes after a pause.
 */
package com.valrinor.allinonesocialnetwork.WhatsappStatus.TabLayoutWhatsApp;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valrinor.allinonesocialnetwork.R;
import com.valrinor.allinonesocialnetwork.WhatsappStatus.Models.ModelStatus;
import com.valrinor.allinonesocialnetwork.WhatsappStatus.WhatsAppVideosAdaptor;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class WhatsAppVideos extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView rv;
    ArrayList<ModelStatus> datas;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView textView;
    SimpleDateFormat format = new SimpleDateFormat("yyyy MM dd HH:mm:ss") ;
    /**
     * True between onPause and the next onResume, so that resume reloads the grid while the first
     * resume after onCreateView does not.
     */
    boolean onresume =false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whats_app_status_videos, container, false);
        rv = view.findViewById(R.id.rv_status);

        mSwipeRefreshLayout = view.findViewById(R.id.contentView);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        textView=view.findViewById(R.id.textView);
        rv.setHasFixedSize(true);
        loadData();
        return view;

    }
    /**
     * Turns the file's lastModified milliseconds into a string precise to the second, which the
     * background task parses back into a Date for sorting.
     */
    public String convertTime(long time){
        Date date = new Date(time);
        Format format = new SimpleDateFormat("yyyy MM dd HH:mm:ss");
        return format.format(date);
    }


    public void loadData() {
        final ArrayList<ModelStatus> data = new ArrayList<>();
        data.clear();
        File file = null;
        // Candidate folders are checked in order; path keeps the last one tried even if none
        // exists, and file always matches path.
        String path = "/storage/" + "Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";
        file = new File(path);
        if (!file.exists()) {
            path = "/storage/emulated/0/" + "Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";
            file = new File(path);
            if (!file.exists()) {
                path = "/storage/emulated/0/" + "Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";
                file = new File(path);
            }
        }
        // Copied into a final local because the anonymous task can capture only effectively final
        // variables; each candidate ends in a slash, so appending a file name yields its full
        // path.
        final String finalPath = path;
        if (file.exists()) {
            File[] listed = file.listFiles();
            // A null listing, as for an unreadable folder, becomes an empty array, so the task
            // yields an empty list and the message shows.
            final File[] files = listed != null ? listed : new File[0];
            Log.d("Files", "Size: " + files.length);
            final String[] paths = {""};
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    for (int i = 0; i < files.length; i++) {
                        String d = convertTime(files[i].lastModified());
                        try {
                            // Only .mp4 files become entries, and the title drops the
                            // four-character extension, so a.mp4 becomes a; any exception skips
                            // just that file.
                            if (files[i].getName().endsWith(".mp4")) {
                                Date date = format.parse(d);
                                paths[0] = finalPath + files[i].getName();
                                ModelStatus model = new ModelStatus(paths[0], files[i].getName().substring(0, files[i].getName().length() - 4), 0, date);
                                data.add(model);

                            }
                        }catch (Exception ignored){}
                    }
                    // Sorts by descending date: o2.compareTo(o1) puts the later file first, and a
                    // null date on either side leaves the pair equal.
                    Collections.sort(data, new Comparator<ModelStatus>() {
                        @Override
                        public int compare(ModelStatus o1, ModelStatus o2) {

                            if (o2.getLastmodify() != null && o1.getLastmodify() != null) {

                                return o2.getLastmodify().compareTo(o1.getLastmodify());
                            }
                            return 0;
                        }
                    });
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    FragmentActivity activity = getActivity();

                    // An empty list shows the not-found text; otherwise the text is hidden so the
                    // grid is visible.
                    if (data.toArray().length > 0) {
                        textView.setVisibility(View.GONE);
                    }else {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(R.string.whatsapp_not_status);
                    }

                    // Built on the main thread on every load, replacing the previous adaptor and
                    // layout manager.
                    WhatsAppVideosAdaptor adaptor = new WhatsAppVideosAdaptor(getActivity(), data);
                    rv.setAdapter(adaptor);
                    GridLayoutManager manager = new GridLayoutManager(activity, 2);
                    rv.setLayoutManager(manager);
                }
            }.execute();
        }else{
            textView.setVisibility(View.VISIBLE);
            textView.setText(getContext().getResources().getString(R.string.whatsapp_not_status));
            // The Snackbar attaches to the activity's content view, so loadData needs the fragment
            // to be attached to an activity when it reaches this branch.
            Snackbar.make(getActivity().findViewById(android.R.id.content), getContext().getResources().getString(R.string.whatsapp_not_installed), Snackbar.LENGTH_SHORT).show();
        }

        // Turns off the swipe spinner right after the task is launched or skipped, not when the
        // task finishes.
        refreshItems();

    }


    @Override
    public void onPause() {
        super.onPause();
        onresume =true;

    }

    @Override
    public void onResume() {
        super.onResume();
        if (onresume){

           loadData();
        }
        onresume=false;
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    public void refreshItems() {

        onItemsLoadComplete();
    }

    public void onItemsLoadComplete() {
        mSwipeRefreshLayout.setRefreshing(false);

    }


}
