package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.playback.remote.model.Song;

/**
 * The songs of one album, artist, folder or genre. A row with id -1 is a placeholder.
 */
public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public SongAdapter(Context context, List<Song> songs, long sourceId) {
        throw new UnsupportedOperationException("TODO");
    }

    /** The ids of the real songs, placeholders left out. */
    public long[] getSongIds() {
        throw new UnsupportedOperationException("TODO");
    }

    public void updateDataSet(ArrayList<Song> songs) {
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
