/*
 * Lists sites as checkboxes and keeps the favourites as a JSON list in the "fav" preference. Each
 * click reads the stored list, removes every entry with the clicked site's title, flips the site's
 * flag, adds the site back only when it is now a favourite, and saves the list. It then redraws
 * the row and calls the StatusChange listener. The checked state comes from the model objects in
 * arrayList, so the caller must set their flags to match "fav".
 */
package com.valrinor.allinonesocialnetwork.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.valrinor.allinonesocialnetwork.Model.ModelSocialList;
import com.valrinor.allinonesocialnetwork.R;
import com.valrinor.allinonesocialnetwork.retrofitutils.PersistanceMemory;
import com.valrinor.allinonesocialnetwork.retrofitutils.StatusChange;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One row a site, checked when it is a favourite. Ticking a row adds the site to "fav", clearing
 * it takes every favourite with that title out.
 */
public class FavouriteSocialAdapter extends RecyclerView.Adapter<FavouriteSocialAdapter.FavouriteViewHolder> {

    Context context;
    ArrayList<ModelSocialList> arrayList;
    StatusChange listener;
    String adapter_type;

    public FavouriteSocialAdapter(Context context, ArrayList<ModelSocialList> arrayList, StatusChange listener, String adapter_type) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
        this.adapter_type = adapter_type;
    }

    @Override
    public FavouriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FavouriteViewHolder(LayoutInflater.from(context).inflate(R.layout.row_layout_favourite, parent, false));
    }

    @Override
    public void onBindViewHolder(FavouriteViewHolder holder, int position) {
        // The listener is set again on every bind and captures this item, so a recycled holder
        // always acts on the site it currently shows.
        final ModelSocialList site = arrayList.get(position);
        holder.cbFavourite.setText(site.getTittle());
        holder.cbFavourite.setChecked(site.isFavourite());
        holder.cbFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gson gson = new Gson();
                ArrayList<ModelSocialList> favourites = new ArrayList<>();
                // When "fav" has never been saved, the click starts from an empty list.
                if (PersistanceMemory.getSavedPreferences(context, "fav") != null) {
                    favourites = gson.fromJson(PersistanceMemory.getSavedPreferences(context, "fav"), new TypeToken<List<ModelSocialList>>() {
                    }.getType());
                }
                // Removing by title before any add keeps the clicked title at most once: stored
                // [A, B, A] with A being checked becomes [B], then [B, A].
                favourites.removeIf(favourite -> favourite.getTittle().equals(site.getTittle()));
                // The flag is flipped on the same object that arrayList holds, so the rebind at
                // notifyItemChanged shows the new state.
                site.setFavourite(!site.isFavourite());
                if (site.isFavourite()) {
                    favourites.add(site);
                }
                PersistanceMemory.savePreferences(context, "fav", gson.toJson(favourites));
                // getAdapterPosition is used because the bound position may be out of date by the
                // time of the click.
                notifyItemChanged(holder.getAdapterPosition());
                // The listener runs after the save, so anything it reads from "fav" already
                // includes this change.
                listener.changeStatus();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class FavouriteViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbFavourite;

        public FavouriteViewHolder(View itemView) {
            super(itemView);
            cbFavourite = itemView.findViewById(R.id.cb_favourite);
        }
    }
}
