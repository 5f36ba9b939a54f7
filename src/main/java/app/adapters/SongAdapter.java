/*
 * Lists songs for RowAdapter and starts playback through PlaybackQueue. Placeholder songs (id -1)
 * get view type 1, which is a plain empty View. They are skipped both when binding and when the
 * ids are gathered. onRowClick turns the tapped row into its index among the real songs, so the
 * queue starts on the tapped track. sourceId goes to the queue along with the ids.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.playback.remote.model.Song;
import app.playback.remote.queue.PlaybackQueue;
import app.util.types.SortOrder;

/**
 * The songs of one album, artist, folder or genre, or of the songs tab. A row with id -1 is a
 * placeholder and shows nothing. A tap plays the list's songs from that row.
 */
public class SongAdapter extends RowAdapter {
    public List<Song> songs;
    public long sourceId;

    public SongAdapter(Context context, List<Song> songs, long sourceId) {
        super(context);
        this.songs = songs;
        this.sourceId = sourceId;
    }

    /** The ids of the real songs, placeholders left out. */
    public long[] getSongIds() {
        // The array is sized for the whole list, then trimmed: five rows with two placeholders
        // leave count at 3 and a three-id result.
        long[] ids = new long[songs.size()];
        int count = 0;
        for (Song song : songs) {
            if (song.id != -1) ids[count++] = song.id;
        }
        long[] result = new long[count];
        System.arraycopy(ids, 0, result, 0, count);
        return result;
    }

    public void updateDataSet(ArrayList<Song> songs) {
        this.songs = songs;
    }

    @Override
    public int getItemViewType(int position) {
        return songs.get(position).id == -1 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A placeholder's view has no row_title or row_subtitle, so only type 0 rows are filled.
        if (getItemViewType(position) == 0) super.onBindViewHolder(holder, position);
    }

    @Override
    public String[] texts(int position) {
        return new String[]{songs.get(position).title, songs.get(position).artistName};
    }

    @Override
    public void onRowClick(int position) {
        int start = 0;
        // Counts real songs before the tap. Tapping row 3 with one placeholder above it gives
        // start 2, its index in getSongIds.
        for (int i = 0; i < position; i++) {
            if (songs.get(i).id != -1) start++;
        }
        PlaybackQueue.playAll(context, getSongIds(), start, sourceId, SortOrder.NA, false);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }
}
