/*
 * Backs a search result list that holds strings and media records in one list. getItemViewType
 * separates strings, which are headers, from everything else. onCreateViewHolder inflates a
 * one-line or two-line platform layout to match. onBindViewHolder fills text1 and text2 and gives
 * each non-header row a click action. setItems swaps the list without notifying, so refresh must
 * follow it for the list to redraw.
 */
package app.playback.remote.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.audioplayer.equalizer.Acitivitices.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import app.equalizer.util.NavigationHelper;
import app.playback.remote.model.Album;
import app.playback.remote.model.Artist;
import app.playback.remote.model.Song;
import app.playback.remote.queue.PlaybackQueue;
import app.util.types.SortOrder;

/**
 * One mixed list: section headers (strings) followed by songs, albums and artists. A song row
 * plays the song, an album or artist row opens it.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two view types that getItemViewType returns; onCreateViewHolder picks the layout from
     * them.
     */
    private static final int HEADER = 0, ROW = 1;
    private final SearchActivity activity;
    private List<Object> items = new ArrayList<>();

    public SearchAdapter(SearchActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<Object> items) {
        // The caller's list is kept by reference, so later changes to it show after the next
        // refresh.
        this.items = items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any String counts as a header, whatever its position in the list.
        return items.get(position) instanceof String ? HEADER : ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == HEADER
                ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_2, parent, false);
        // An empty anonymous holder is enough, because binding looks up the views by platform id
        // each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object item = items.get(position);
        TextView title = holder.itemView.findViewById(android.R.id.text1);
        // For a header the one-line layout has no text2, so subtitle is null there; the early
        // return below keeps it unused.
        TextView subtitle = holder.itemView.findViewById(android.R.id.text2);
        if (item instanceof String) {
            title.setText((String) item);
            // Headers return before a click listener is set, so tapping a header does nothing.
            return;
        }
        if (item instanceof Song) {
            title.setText(((Song) item).title);
            subtitle.setText(((Song) item).artistName);
        } else if (item instanceof Album) {
            title.setText(((Album) item).name);
            subtitle.setText(((Album) item).artist);
        } else {
            title.setText(((Artist) item).name);
            // For example, albumCount 3 and songCount 12 show as "3 albums, 12 songs".
            subtitle.setText(((Artist) item).albumCount + " albums, " + ((Artist) item).songCount + " songs");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item instanceof Song) {
                    // Starts a one-song queue at position 0 with shuffle off; PlaybackQueue drops
                    // the command while no service is bound.
                    PlaybackQueue.playAll(activity, new long[]{((Song) item).id}, 0, -1, SortOrder.NA, false);
                } else if (item instanceof Album) {
                    NavigationHelper.openAlbum(activity, ((Album) item).id);
                } else {
                    NavigationHelper.openArtist(activity, ((Artist) item).id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
