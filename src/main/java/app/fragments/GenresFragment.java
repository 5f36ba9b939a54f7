/*
 * Lists genres through ListTabFragment.NameRows with no leading rows. Each position therefore maps
 * straight to its genre id in ids, which a tap hands to NavigationHelper.
 */
package app.fragments;

import android.app.Activity;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import app.equalizer.util.NavigationHelper;

/**
 * The genres tab: every genre by name; a tap opens the genre's songs.
 */
public class GenresFragment extends ListTabFragment {
    @Override
    public RecyclerView.Adapter<?> createAdapter(final Activity activity) {
        return new NameRows(activity, MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI) {
            @Override
            public void onRowClick(int position) {
                NavigationHelper.openGenreFragment(activity, ids.get(position), null);
            }
        };
    }
}
