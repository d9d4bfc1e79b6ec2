/*
 * Lists WhatsApp status images by reading the .Statuses folder directly through java.io.File and
 * shows them newest first in a two-column grid with pull-to-refresh. loadData picks the first of
 * two fixed folder paths that exists. An AsyncTask then filters and sorts the files off the main
 * thread, and onPostExecute binds WhatsAppPictureAdaptor. loadData runs from onCreateView, on
 * every swipe refresh and on each return after a pause. When neither folder exists, it shows the
 * no-status text and a not-installed Snackbar instead.
 */
package com.valrinor.allinonesocialnetwork.WhatsappStatus.TabLayoutWhatsApp;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valrinor.allinonesocialnetwork.R;
import com.valrinor.allinonesocialnetwork.WhatsappStatus.Models.ModelStatus;
import com.valrinor.allinonesocialnetwork.retrofitutils.PersistanceMemory;
import com.valrinor.allinonesocialnetwork.WhatsappStatus.WhatsAppPictureAdaptor;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class WhatsAppPicture extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView rv;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ArrayList<ModelStatus> datas;
    TextView textView;
    /**
     * Used by the background task to parse convertTime's text back into a Date at whole-second
     * precision.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy MM dd HH:mm:ss");
    /**
     * Set by onPause and consumed by onResume, so only a return after a pause reloads the list.
     */
    boolean onresume = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_whats_app_status_pics, container, false);
        rv = view.findViewById(R.id.rv_status);
        mSwipeRefreshLayout = view.findViewById(R.id.contentView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        textView = view.findViewById(R.id.textView);
        rv.setHasFixedSize(true);
        // Runs after the views are bound, because loadData writes to textView and rv and stops the
        // refresh spinner.
        loadData();
        return view;
    }


    public void loadData() {
        // The first path is tried and, if absent, replaced by the /storage/emulated/0 form; path
        // and f must change together, because item paths are built from path plus each file name.
        String path = "/storage/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";
        final ArrayList<ModelStatus> data = new ArrayList<>();
        data.clear();
        File f = new File("/storage/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/");
        if (!f.exists()) {
            path = "/storage/emulated/0/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";
            f = new File("/storage/emulated/0/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/");
        }
        final String finalPath = path;
        if (f.exists()) {
            // Saved under the Files key as Arrays.toString text such as "[.../a.jpg, .../b.jpg]";
            // when listFiles returns null, the saved text is the string null.
            String list = Arrays.toString(f.listFiles());
            PersistanceMemory.savePreferences(getActivity(), "Files", list);
            File[] listed = f.listFiles();
            // listFiles returns null when f is not a directory or an I/O error occurs; an empty
            // array is used then, so the task produces an empty list.
            final File[] files = listed != null ? listed : new File[0];
            Log.d("Files", "Size: " + files.length);


            new AsyncTask<Void, Void, Void>() {
                String filePath = "";

                @Override
                protected Void doInBackground(Void... voids) {
                    for (int i = 0; i < files.length; i++) {
                        Date last_modify = null;
                        final String time = convertTime(files[i].lastModified());
                        // Keeps names ending in .jpg or gif, and the title drops the last four
                        // characters: IMG-1.jpg gives IMG-1, and a.gif gives a.
                        if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith("gif")) {
                            // A parse failure skips just that file.
                            try {
                                last_modify = format.parse(time);
                                filePath = finalPath + files[i].getName();
                                ModelStatus status = new ModelStatus(filePath, files[i].getName().substring(0, files[i].getName().length() - 4), 0, last_modify);
                                data.add(status);
                            } catch (Exception e) {
                            }
                        }
                    }

                    // Sorts newest first in the background; a pair where either date is null
                    // compares equal and keeps its relative order, since Collections.sort is
                    // stable.
                    Collections.sort(data, new Comparator<ModelStatus>() {
                        @Override
                        public int compare(ModelStatus b1, ModelStatus b2) {
                            if (b2.getLastmodify() != null && b1.getLastmodify() != null)
                                return b2.getLastmodify().compareTo(b1.getLastmodify());
                            else
                                return 0;
                        }
                    });

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // An empty list shows the no-status message; the adapter is still replaced, so
                    // an earlier grid is cleared.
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
            }.execute();
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(getContext().getResources().getString(R.string.whatsapp_not_status));
            Snackbar.make(getActivity().findViewById(android.R.id.content), getContext().getResources().getString(R.string.whatsapp_not_installed), Snackbar.LENGTH_SHORT).show();
        }
        // Clears the refresh spinner as soon as loading has been started or the missing-folder
        // message shown, without waiting for onPostExecute.
        refreshItems();

    }

    public String convertTime(long timestamp) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy MM dd HH:mm:ss");
        return sdf.format(new Date(timestamp));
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

    @Override
    public void onPause() {
        super.onPause();
        onresume = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume after creation, since onCreateView has just loaded, and reloads
        // on each later return after a pause.
        if (onresume) {
            loadData();
        }
        onresume = false;
    }


}
