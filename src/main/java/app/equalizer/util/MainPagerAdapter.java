/*
 * Creates a fresh library fragment for each page position. The FragmentStatePagerAdapter base
 * keeps and restores their state, and only the page in view is resumed. tabCount fixes how many
 * pages the pager shows, so positions beyond it are never requested.
 */
package app.equalizer.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.fragments.AlbumsFragment;
import app.fragments.ArtistsFragment;
import app.fragments.FoldersFragment;
import app.fragments.GenresFragment;
import app.fragments.PlaylistsFragment;
import app.fragments.SongsFragment;

/**
 * The library pages, one per tab, in the start-page order: songs, albums, artists, folders,
 * genres, playlists.
 */
public class MainPagerAdapter extends FragmentStatePagerAdapter {
    public final int tabCount;

    public MainPagerAdapter(FragmentActivity activity, FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new SongsFragment();
            case 1:
                return new AlbumsFragment();
            case 2:
                return new ArtistsFragment();
            case 3:
                return new FoldersFragment();
            case 4:
                return new GenresFragment();
            // Position 5, and any other position not matched above, gives the playlists page.
            default:
                return new PlaylistsFragment();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    /** Tells the pager its pages changed. */
    public void refresh() {
        // notifyDataSetChanged makes the pager read getCount again.
        notifyDataSetChanged();
    }
}
