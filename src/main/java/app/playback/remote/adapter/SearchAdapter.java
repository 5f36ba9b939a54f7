package app.playback.remote.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.audioplayer.equalizer.Acitivitices.SearchActivity;

import java.util.List;

/**
 * One mixed list: section headers (strings) followed by songs, albums and artists.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public SearchAdapter(SearchActivity activity) {
        throw new UnsupportedOperationException("TODO");
    }

    public void setItems(List<Object> items) {
        throw new UnsupportedOperationException("TODO");
    }

    public void refresh() {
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
