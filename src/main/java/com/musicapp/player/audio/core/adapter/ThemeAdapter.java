package com.musicapp.player.audio.core.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.playback.remote.model.ThemeItem;

/**
 * The theme thumbnails; a tap is reported to the activity, which must be an OnThemeClickListener.
 */
public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnThemeClickListener {
        void onThemeClick(int position);
    }

    public ThemeAdapter(Activity activity, List<ThemeItem> themes) {
        throw new UnsupportedOperationException("TODO");
    }

    public static void select(int position) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public int getItemCount() {
        throw new UnsupportedOperationException("TODO");
    }
}
