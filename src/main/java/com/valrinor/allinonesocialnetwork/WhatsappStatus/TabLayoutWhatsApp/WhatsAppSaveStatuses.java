/*
 * Lists the statuses already saved to the Download/statussaveWA folder on external storage in a
 * two-column grid, newest first. loadData collects .jpg, gif and .mp4 files into ModelStatus
 * entries on an AsyncTask background thread and sorts them there. onPostExecute then builds the
 * adaptor on the main thread. Loading runs when the view is created, on each swipe-to-refresh, and
 * on a resume that follows a pause. Each run builds a new list and a new adaptor rather than
 * updating the old ones.
 */
package com.valrinor.allinonesocialnetwork.WhatsappStatus.TabLayoutWhatsApp;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import com.valrinor.allinonesocialnetwork.WhatsappStatus.WhatsAppSavedStatusesAdaptor;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class WhatsAppSaveStatuses extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView rv;
    ArrayList<ModelStatus> datas;

    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView textView;
    /**
     * Parses the timestamp strings built by convertTime back into Date objects inside the
     * background task.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy MM dd HH:mm:ss") ;
    /**
     * Set by onPause and cleared by onResume, so only a resume that follows a pause reloads; the
     * first resume after onCreateView skips it because the view has just loaded.
     */
    boolean onresume =false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whats_app_save_pictures, container, false);
        rv = view.findViewById(R.id.rv_status);
        mSwipeRefreshLayout = view.findViewById(R.id.contentView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        textView=view.findViewById(R.id.textView);
        rv.setHasFixedSize(true);
        // Must come after rv, mSwipeRefreshLayout and textView are found, since loadData and its
        // callbacks use all three.
        loadData();
        return view;

    }
    /**
     * Formats a millisecond timestamp to whole seconds in the default time zone, so a lastModified
     * ending in 123 ms parses back ending in 000 ms and files saved within one second sort as
     * equal.
     */
    public String convertTime(long time){
        Date date = new Date(time);
        Format format = new SimpleDateFormat("yyyy MM dd HH:mm:ss");
        return format.format(date);
    }


    public void loadData() {
        final ArrayList<ModelStatus> data = new ArrayList<>();
        data.clear();
        final File myDirectory = new File(Environment.getExternalStorageDirectory() + "/Download/statussaveWA");
        if (myDirectory.exists()) {
            File[] listed = myDirectory.listFiles();
            // listFiles returns null when the path can't be listed, so an empty array stands in
            // and the loop adds nothing, which leads to the empty-list message.
            final File[] files = listed != null ? listed : new File[0];
            Log.d("Files", "Size: " + files.length);
            // A one-element array lets the anonymous task assign the path, since locals it
            // captures must be effectively final.
            final String[] paths = {""};
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {

                    // Runs off the main thread. A file whose checks inside the try throw, such as
                    // a name shorter than four characters, is skipped by the empty catch.
                    for (int i = 0; i < files.length; i++) {
                        String d = convertTime(files[i].lastModified());
                        try {
                            Log.d("Files", "FileName:" + files[i].getName());
                            Log.d("Files", "FileName:" + files[i].getName().substring(0, files[i].getName().length() - 4));
                            Log.d("Files", "FileName:" + files[i].getName());
                            Log.d("Files", "FileName:" + files[i].getName().substring(0, files[i].getName().length() - 4));
                            if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith("gif") || files[i].getName().endsWith(".mp4")) {
                                Date date = format.parse(d);

                                paths[0] = myDirectory.getAbsolutePath() + "/" + files[i].getName();
                                // The title is the name without its last four characters, so
                                // status1.jpg becomes status1 and clip.mp4 becomes clip; the third
                                // argument is always 0 here.
                                final ModelStatus model = new ModelStatus(paths[0], files[i].getName().substring(0, files[i].getName().length() - 4), 0, date);
                                data.add(model);

                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // Newest first: o2 is compared with o1, so a later date goes ahead; when
                    // either date is null the pair counts as equal.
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
                    // Hides the message when entries were found; otherwise the not-found text
                    // shows over an empty grid.
                    if (data.toArray().length > 0) {
                      textView.setVisibility(View.GONE);
                    }else{
                      textView.setVisibility(View.VISIBLE);
                      textView.setText(R.string.whatsapp_not_status);
                    }
                    // Runs on the main thread after doInBackground returns, so touching rv and
                    // textView here is allowed; a new adaptor and grid manager replace any
                    // previous ones.
                    WhatsAppSavedStatusesAdaptor adaptor = new WhatsAppSavedStatusesAdaptor(getActivity(), data);
                    rv.setAdapter(adaptor);
                    GridLayoutManager manager = new GridLayoutManager(activity, 2);
                    rv.setLayoutManager(manager);
                }
            }.execute();

        }else{
            // No folder: only the message changes, and any adaptor rv kept from an earlier load
            // stays in place.
            textView.setVisibility(View.VISIBLE);
            textView.setText(getContext().getResources().getString(R.string.whatsapp_not_status));

        }

        // Stops the swipe spinner as soon as loading is started or skipped, without waiting for
        // the background task to finish.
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
