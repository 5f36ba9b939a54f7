package app.fragments;

import android.app.Activity;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapters.RowAdapter;
import app.equalizer.util.NavigationHelper;

/**
 * The genres tab: every genre by name; a tap opens the genre's songs.
 */
public class GenresFragment extends ListTabFragment {
    @Override
    public RecyclerView.Adapter<?> createAdapter(final Activity activity) {
        final List<Long> ids = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        queryNames(activity, MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, ids, names);
        return new RowAdapter(activity) {
            @Override
            public String[] texts(int position) {
                return new String[]{names.get(position), null};
            }

            @Override
            public void onRowClick(int position) {
                NavigationHelper.openPlaylistFragment(activity, ids.get(position), null);
            }

            @Override
            public int getItemCount() {
                return names.size();
            }
        };
    }
}
