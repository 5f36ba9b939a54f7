/*
 * Adds direct list edits to SongAdapter, plus a reorder handle whose visibility follows
 * isPlaylist. It starts with source id -1. setPlaylistId later sets the id that SongAdapter passes
 * to the playback queue when a row is tapped.
 */
package app.adapters;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.audioplayer.equalizer.R;

import java.util.List;

import app.playback.remote.model.Song;

/**
 * The song list of the favourites and playlist screens. On a playlist screen each row shows the
 * drag handle (R.id.reorder) and a tap plays the list as that playlist.
 */
public class EditableSongAdapter extends SongAdapter {
    public final boolean isPlaylist;

    public EditableSongAdapter(AppCompatActivity activity, List<Song> songs, boolean isPlaylist, boolean animate) {
        super(activity, songs, -1);
        this.isPlaylist = isPlaylist;
    }

    public void setPlaylistId(long playlistId) {
        sourceId = playlistId;
    }

    public Song getItem(int position) {
        return songs.get(position);
    }

    /**
     * removeItem and insertItem change only the list, so the caller must also notify the adapter
     * of the removal or insertion.
     */
    public void removeItem(int position) {
        songs.remove(position);
    }

    public void insertItem(int position, Song song) {
        songs.add(position, song);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.reorder).setVisibility(isPlaylist ? View.VISIBLE : View.GONE);
    }
}
