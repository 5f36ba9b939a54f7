package app.adapters;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.playback.remote.model.Song;

/**
 * The song list of the favourites and playlist screens.
 */
public class SongAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public SongAdapter3(AppCompatActivity activity, List<Song> songs, boolean isPlaylist, boolean animate) {
        throw new UnsupportedOperationException("TODO");
    }

    public void setPlaylistId(long playlistId) {
        throw new UnsupportedOperationException("TODO");
    }

    public Song getItem(int position) {
        throw new UnsupportedOperationException("TODO");
    }

    public void removeItem(int position) {
        throw new UnsupportedOperationException("TODO");
    }

    public void insertItem(int position, Song song) {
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
