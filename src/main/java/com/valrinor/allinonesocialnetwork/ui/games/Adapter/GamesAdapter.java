/*
 * Binds a list of GamesModel to grid cells: each bind loads the game's image with Glide into the
 * cell's ImageView, and shows a plain gray drawable if loading fails. Tapping the image starts
 * GamesActivity with the game's address in the "url" extra. The adapter keeps the caller's list
 * reference and reads it on every bind and count, so later edits to that list appear only once the
 * RecyclerView is told to refresh.
 */
package com.valrinor.allinonesocialnetwork.ui.games.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrinor.allinonesocialnetwork.R;
import com.valrinor.allinonesocialnetwork.ui.games.GamesActivity;
import com.valrinor.allinonesocialnetwork.ui.games.Model.GamesModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One grid cell a game, showing its image; a tap opens its page in GamesActivity.
 */
public class GamesAdapter extends RecyclerView.Adapter<GamesAdapter.GameViewHolder> {

    /**
     * Used to inflate rows, as Glide's lifecycle source and to start GamesActivity.
     */
    Context context;
    ArrayList<GamesModel> arrayList;

    public GamesAdapter(Context context, ArrayList<GamesModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so row_game's layout params apply.
        return new GameViewHolder(LayoutInflater.from(context).inflate(R.layout.row_game, parent, false));
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, int position) {
        // Final so the click listener can capture it; the listener is set again on every bind, so
        // a recycled cell opens the game it now shows, not the one it showed before.
        final GamesModel game = arrayList.get(position);
        Glide.with(context).load(game.getImage()).error(new ColorDrawable(Color.GRAY)).into(holder.ivGame);
        holder.ivGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GamesActivity reads the address back under this exact "url" key, so the two
                // names must stay in step.
                context.startActivity(new Intent(context, GamesActivity.class).putExtra("url", game.getUrl()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGame;

        public GameViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binds reuse it instead of searching the row each time.
            ivGame = itemView.findViewById(R.id.iv_game);
        }
    }
}
