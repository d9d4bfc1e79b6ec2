/*
 * Shows a list of ModelSocialList entries as RecyclerView rows, each with a title, an ad label for
 * entries whose id is "AD", and an icon taken from a drawable resource or loaded from a URL with
 * Glide. Tapping an ad row opens the Play Store, using the entry's url as the package name.
 * Tapping any other row records the entry in a JSON "recent_used" history kept through
 * PersistanceMemory, notifies the StatusChange listener, then starts a web activity with the
 * entry's url and id. The url and id of the last tap are kept in fields so the permission result
 * callback can start the same activity. The API level decides between AllWebActivity and
 * WebViewForOlderDevicesActivity, and how the icon drawable is applied.
 */
package com.valrinor.allinonesocialnetwork.Adapters;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinor.allinonesocialnetwork.AllWebActivity;
import com.valrinor.allinonesocialnetwork.Model.ModelSocialList;
import com.valrinor.allinonesocialnetwork.R;
import com.valrinor.allinonesocialnetwork.WebViewForOlderDevicesActivity;
import com.valrinor.allinonesocialnetwork.retrofitutils.PersistanceMemory;
import com.valrinor.allinonesocialnetwork.retrofitutils.StatusChange;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as a permission result callback; the url and id saved by the most recent tap are what
 * that callback launches.
 */
public class SocialNetworkAdapter extends RecyclerView.Adapter<SocialNetworkAdapter.SiteViewHolder> implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Used to inflate rows, read resources and preferences, and start activities;
     * isStoragePermissionGranted casts it to Activity.
     */
    Context context;
    /**
     * The constructor stores the caller's list reference, so positions index into whatever that
     * list holds at bind time and at click time.
     */
    ArrayList<ModelSocialList> arrayList;
    /**
     * Called after every history write, whether the entry was new, moved or the first one saved.
     */
    StatusChange listener;
    /**
     * "2" selects the row_layout_social layout and every other value selects
     * row_layout_social_horizontal; a null value throws NullPointerException in
     * onCreateViewHolder.
     */
    String adapter_type;
    /**
     * Both fields are overwritten by every non-ad tap before launching, so these initial values
     * are read only if a permission result arrives before any tap.
     */
    String url_for_permission = "https://www.google.com";
    String id_for_permission = "123a";

    public SocialNetworkAdapter(Context context, ArrayList<ModelSocialList> arrayList, StatusChange listener, String adapter_type) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
        this.adapter_type = adapter_type;
    }

    /**
     * The view type argument is not consulted; every row in one adapter uses the same layout,
     * chosen by adapter_type.
     */
    @Override
    public SiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        if (adapter_type.equals("2")) {
            itemView = LayoutInflater.from(context).inflate(R.layout.row_layout_social, parent, false);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.row_layout_social_horizontal, parent, false);
        }

        return new SiteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SiteViewHolder holder, final int position) {

        // The label is set to GONE explicitly for non-ad rows, so a holder bound earlier to an ad
        // row does not keep showing it.
        if (arrayList.get(position).getId().equals("AD")) {
            holder.tv_ad_tittle.setVisibility(View.VISIBLE);
        } else {
            holder.tv_ad_tittle.setVisibility(View.GONE);
        }

        holder.tvName.setText(arrayList.get(position).getTittle());

        // Image type "0" means getImagePath holds a drawable resource id; any other value means
        // getImagurl is a URL, which Glide loads, showing a red ColorDrawable if loading fails.
        if (arrayList.get(position).getImage_type().equals("0")) {
            //local created image
            int sdk = Build.VERSION.SDK_INT;

            // Any exception here, such as an unknown resource id, is ignored and leaves the icon
            // as it was.
            try {
                // Context.getDrawable(int) exists only from API 21, so older devices go through
                // Resources.getDrawable; note the newer path sets the drawable as background while
                // the older one sets it as the image.
                if (sdk >= Build.VERSION_CODES.LOLLIPOP) {

                    Drawable myDraw = context.getDrawable(arrayList.get(position).getImagePath());

                    holder.ivimage.setBackground(myDraw);
                } else {
                    holder.ivimage.setImageDrawable(context.getResources().getDrawable(arrayList.get(position).getImagePath()));

                }
            } catch (Exception e) {

            }


        } else {
            //downloaded image from url
            Glide.with(context)
                    .load(arrayList.get(position).getImagurl())
                    .error(new ColorDrawable(Color.RED))
                    .into(holder.ivimage);
        }

        // Keeps this holder out of the recycled pool, so the click listener set below, which
        // captures position, stays with one bound view.
        holder.setIsRecyclable(false);
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Position is fixed when the row is bound, but the entry is read from arrayList
                // again when clicked, so a list changed in between yields whatever sits at that
                // index.
                final String url = arrayList.get(position).getUrl();
                final String id = arrayList.get(position).getId();

                // Ad entries skip the history and the web activity entirely.
                if (id.equals("AD")) {
                    openPlayStore(url);
                } else {
                    // A null saved value means no history exists yet, so a one-element list
                    // holding this entry is written.
                    if (PersistanceMemory.getSavedPreferences(context, "recent_used") == null) {

                        List<ModelSocialList> history = new ArrayList<>();

                        // The API branches build the same entry; the sixth constructor argument is
                        // the resource id for local icons and the image URL for downloaded ones.
                        if (arrayList.get(position).getImage_type().equals("0")) {
                            //local created image
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                                history.add(new ModelSocialList(arrayList.get(position).getId(), arrayList.get(position).getTittle(), arrayList.get(position).getCategory(), arrayList.get(position).getUrl(),
                                        arrayList.get(position).getImage_type(), arrayList.get(position).getImagePath()));

                            } else {

                                history.add(new ModelSocialList(arrayList.get(position).getId(), arrayList.get(position).getTittle(), arrayList.get(position).getCategory(), arrayList.get(position).getUrl(),
                                        arrayList.get(position).getImage_type(), arrayList.get(position).getImagePath()));

                            }

                        } else {
                            //downloaded image from url

                            history.add(new ModelSocialList(arrayList.get(position).getId(), arrayList.get(position).getTittle(), arrayList.get(position).getCategory(), arrayList.get(position).getUrl(),
                                    arrayList.get(position).getImage_type(), arrayList.get(position).getImagurl()));

                        }


                        // The whole list is serialised to a JSON array and replaces the stored
                        // value under "recent_used".
                        Gson gson = new Gson();
                        String jsonString = gson.toJson(history);
                        PersistanceMemory.savePreferences(context, "recent_used", jsonString);
                        listener.changeStatus();

                    } else {

                        Gson gson = new Gson();
                        // The TypeToken gives Gson the element type, so the list holds
                        // ModelSocialList objects rather than generic maps.
                        ArrayList<ModelSocialList> historyarray = gson.fromJson(PersistanceMemory.getSavedPreferences(context, "recent_used"), new TypeToken<List<ModelSocialList>>() {
                        }.getType());

                        boolean exists = false;
                        // Placeholder only; it is removed from the list only when a matching id is
                        // found.
                        ModelSocialList model = new ModelSocialList("", "", "", "", "", "");

                        // Scans the whole history; if several entries share the id, model ends up
                        // as the last of them and only that one is removed.
                        for (ModelSocialList historylist : historyarray) {

                            // Entries with a null id are skipped so equals is never called on
                            // null.
                            if (historylist.getId() != null) {
                                if (historylist.getId().equals(arrayList.get(position).getId())) {
                                    exists = true;
                                    model = historylist;
                                }
                            }

                        }

                        // The matched entry is removed and a fresh copy appended, keeping the list
                        // ordered from least to most recently opened; for example history [A, B,
                        // C] with A tapped becomes [B, C, A].
                        if (exists) {

                            // remove(Object) finds model because it is the very instance taken
                            // from historyarray in the loop above.
                            historyarray.remove(model);

                            if (arrayList.get(position).getImage_type().equals("0")) {
                                //local created image
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                                    historyarray.add(new ModelSocialList(arrayList.get(position).getId(), arrayList.get(position).getTittle(), arrayList.get(position).getCategory(), arrayList.get(position).getUrl(),
                                            arrayList.get(position).getImage_type(), arrayList.get(position).getImagePath()));

                                } else {

                                    historyarray.add(new ModelSocialList(arrayList.get(position).getId(), arrayList.get(position).getTittle(), arrayList.get(position).getCategory(), arrayList.get(position).getUrl(),
                                            arrayList.get(position).getImage_type(), arrayList.get(position).getImagePath()));

                                }

                            } else {
                                //downloaded image from url

                                historyarray.add(new ModelSocialList(arrayList.get(position).getId(), arrayList.get(position).getTittle(), arrayList.get(position).getCategory(), arrayList.get(position).getUrl(),
                                        arrayList.get(position).getImage_type(), arrayList.get(position).getImagurl()));

                            }

                            // Writes the reordered list back and notifies the listener before the
                            // web activity is started.
                            String jsonString = gson.toJson(historyarray);
                            PersistanceMemory.savePreferences(context, "recent_used", jsonString);
                            listener.changeStatus();
                        } else {

                            // A new id is appended at the end with nothing removed, so [B, C] with
                            // D tapped becomes [B, C, D] and the list grows by one per distinct
                            // id.
                            if (arrayList.get(position).getImage_type().equals("0")) {
                                //local created image
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                                    historyarray.add(new ModelSocialList(arrayList.get(position).getId(), arrayList.get(position).getTittle(), arrayList.get(position).getCategory(), arrayList.get(position).getUrl(),
                                            arrayList.get(position).getImage_type(), arrayList.get(position).getImagePath()));

                                }

                            } else {
                                //downloaded image from url

                                historyarray.add(new ModelSocialList(arrayList.get(position).getId(), arrayList.get(position).getTittle(), arrayList.get(position).getCategory(), arrayList.get(position).getUrl(),
                                        arrayList.get(position).getImage_type(), arrayList.get(position).getImagurl()));

                            }

                            // Saved and notified before launching, so the history change survives
                            // even if the launch below fails.
                            String jsonString = gson.toJson(historyarray);
                            PersistanceMemory.savePreferences(context, "recent_used", jsonString);
                            listener.changeStatus();

                        }


                    }

                    // Any exception while launching, such as ActivityNotFoundException, is
                    // ignored; the history has already been updated by then.
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            try {
                                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                                m.invoke(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        // Saved into fields so onRequestPermissionsResult can launch the same page
                        // later.
                        url_for_permission = url;
                        id_for_permission = id;

                        // API 21 and later use AllWebActivity, older devices
                        // WebViewForOlderDevicesActivity; within each, the "2a", "9a" and default
                        // branches all start that activity with the same "url" and "id" extras.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                            if (id_for_permission.equals("2a")) {
                                Intent intent = new Intent(context, AllWebActivity.class);
                                intent.putExtra("url", url_for_permission);
                                intent.putExtra("id", id_for_permission);
                                context.startActivity(intent);
                            } else if (id_for_permission.equals("9a")) {
                                Intent intent = new Intent(context, AllWebActivity.class);
                                intent.putExtra("url", url_for_permission);
                                intent.putExtra("id", id_for_permission);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, AllWebActivity.class);
                                intent.putExtra("url", url_for_permission);
                                intent.putExtra("id", id_for_permission);
                                context.startActivity(intent);
                            }

                        } else {
                            if (id_for_permission.equals("2a")) {
                                Intent intent = new Intent(context, WebViewForOlderDevicesActivity.class);
                                intent.putExtra("url", url_for_permission);
                                intent.putExtra("id", id_for_permission);
                                context.startActivity(intent);
                            } else if (id_for_permission.equals("9a")) {
                                Intent intent = new Intent(context, WebViewForOlderDevicesActivity.class);
                                intent.putExtra("url", url_for_permission);
                                intent.putExtra("id", id_for_permission);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, WebViewForOlderDevicesActivity.class);
                                intent.putExtra("url", url_for_permission);
                                intent.putExtra("id", id_for_permission);
                                context.startActivity(intent);
                            }
                        }
                    } catch (Exception e) {

                    }

                }
            }
        });
    }

    /**
     * On API 23 and later returns true only if storage, camera, audio and fine location are all
     * granted; otherwise it requests all four with request code 1 and returns false at once,
     * before the user answers. The cast throws ClassCastException if context is not an Activity.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                Log.v("PPP", "Permission is granted");
                return true;
            } else {

                Log.v("PPP", "Permission is revoked");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            // Below API 23 these permissions are granted at install time, so no check is needed.
            Log.v("PPP", "Permission is granted");
            return true;
        }
    }

    /**
     * Only request code 1, the code used by isStoragePermissionGranted, is handled; other codes
     * are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    // Runs only if the first result was granted and storage permission is
                    // confirmed again; it repeats the click handler's launch logic using the url
                    // and id saved from the last tap.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        if (id_for_permission.equals("2a")) {
                            Intent intent = new Intent(context, AllWebActivity.class);
                            intent.putExtra("url", url_for_permission);
                            intent.putExtra("id", id_for_permission);
                            context.startActivity(intent);
                        } else if (id_for_permission.equals("9a")) {
                            Intent intent = new Intent(context, AllWebActivity.class);
                            intent.putExtra("url", url_for_permission);
                            intent.putExtra("id", id_for_permission);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, AllWebActivity.class);
                            intent.putExtra("url", url_for_permission);
                            intent.putExtra("id", id_for_permission);
                            context.startActivity(intent);
                        }

                    } else {
                        if (id_for_permission.equals("2a")) {
                            Intent intent = new Intent(context, WebViewForOlderDevicesActivity.class);
                            intent.putExtra("url", url_for_permission);
                            intent.putExtra("id", id_for_permission);
                            context.startActivity(intent);
                        } else if (id_for_permission.equals("9a")) {
                            Intent intent = new Intent(context, WebViewForOlderDevicesActivity.class);
                            intent.putExtra("url", url_for_permission);
                            intent.putExtra("id", id_for_permission);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, WebViewForOlderDevicesActivity.class);
                            intent.putExtra("url", url_for_permission);
                            intent.putExtra("id", id_for_permission);
                            context.startActivity(intent);
                        }
                    }

                }
                // Denied or cancelled requests, where grantResults is empty, fall through to here
                // and nothing is launched.
                return;
            }
        }
    }

    /**
     * The argument is used as the package name in the store's details?id= query.
     */
    public void openPlayStore(String appPackageName) {

        Uri market = Uri.parse("market://details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, market);
        // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a separate task each time.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // If no installed app handles the market: scheme, ActivityNotFoundException falls back to
        // opening the same details page as a web URL.
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }


    }

    @Override
    public int getItemCount() {
        // Counts every entry in the shared list, ad entries included.
        return arrayList.size();
    }

    /**
     * Holds the views of one row, looked up once when the holder is created.
     */
    public class SiteViewHolder extends RecyclerView.ViewHolder {


        TextView tvName, tv_ad_tittle;
        RelativeLayout rl_item;
        ImageView ivimage;
        private RecyclerView variantRecyclerView;

        /**
         * Both row layouts must define these ids; a missing one leaves its field null and binding
         * then throws NullPointerException.
         */
        public SiteViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_tittle);
            rl_item = itemView.findViewById(R.id.rl_item);
            ivimage = itemView.findViewById(R.id.ivimage);
            tv_ad_tittle = itemView.findViewById(R.id.tv_ad_tittle);
        }
    }
}
