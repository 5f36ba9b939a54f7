/*
 * Builds an inline RowAdapter over the folder list that ArtistLoader.load fills. Each row shows
 * the last part of the folder's path and its song count, so /music/Rock with 12 songs reads "Rock"
 * and "12 songs". A tap passes the row position, not a folder id, to openFolderFragment, so the
 * cache's order must not change before the folder opens.
 */
package app.fragments;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import app.adapters.RowAdapter;
import app.equalizer.util.NavigationHelper;
import app.loaders.ArtistLoader;
import app.models.Folder;

/**
 * The folders tab: the music folders of ArtistLoader.FolderCache; a tap opens the folder's songs
 * by its index there.
 */
public class FoldersFragment extends ListTabFragment {
    @Override
    public RecyclerView.Adapter<?> createAdapter(final Activity activity) {
        ArtistLoader.load(activity, 0);
        final List<Folder> folders = ArtistLoader.FolderCache.getItems();
        return new RowAdapter(activity) {
            @Override
            public String[] texts(int position) {
                Folder folder = folders.get(position);
                return new String[]{new File(folder.path).getName(), folder.getSongs().size() + " songs"};
            }

            @Override
            public void onRowClick(int position) {
                NavigationHelper.openFolderFragment(activity, position, null);
            }

            @Override
            public int getItemCount() {
                return folders.size();
            }
        };
    }
}
