package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.playback.remote.model.Artist;

public class ArtistsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArtistsAdapter(Context context, List<Artist> artists) {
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
