/*
 * Binds one thumbnail per ThemeItem and shows the theme_selected marker on the row whose index
 * equals the static selected value. The constructor sets that value from the "theme" setting. A
 * tap reports the row's position to the activity. select changes the marker without notifying the
 * adapter, so rows update only when they are bound again.
 */
package com.musicapp.player.audio.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.audioplayer.equalizer.R;

import java.util.List;

import app.equalizer.util.AppPreferences;
import app.playback.remote.model.ThemeItem;

/**
 * The theme thumbnails; a tap is reported to the activity, which must be an OnThemeClickListener.
 * The row of the current theme is marked.
 */
public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnThemeClickListener {
        void onThemeClick(int position);
    }

    /**
     * Static, so it is shared by every instance and outlives any one adapter; select can set it
     * without one.
     */
    private static int selected;
    private final OnThemeClickListener listener;
    private final List<ThemeItem> themes;

    /** Theme n+1 ("Theme" + (n + 1) in the "theme" setting) is at position n. */
    public ThemeAdapter(Activity activity, List<ThemeItem> themes) {
        // Throws ClassCastException if the activity does not implement OnThemeClickListener.
        listener = (OnThemeClickListener) activity;
        this.themes = themes;
        String current = AppPreferences.getString(activity, "theme");
        for (ThemeItem theme : themes) {
            // A theme with position 2 matches the setting "Theme3"; if nothing matches, selected
            // keeps its previous value.
            if (current.equals("Theme" + (theme.position + 1))) selected = theme.position;
        }
    }

    public static void select(int position) {
        selected = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows rows that moved; RecyclerView
                // can return NO_POSITION while the list is changing.
                listener.onThemeClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView.findViewById(R.id.theme_thumb)).setImageResource(themes.get(position).thumbnail);
        // This compares a row index with a theme position, so it is right only while the list is
        // in position order.
        holder.itemView.findViewById(R.id.theme_selected).setVisibility(position == selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }
}
