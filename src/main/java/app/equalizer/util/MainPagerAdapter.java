package app.equalizer.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * The library pages, one per tab, in the start-page order: songs, albums, artists, folders,
 * genres, playlists.
 */
public class MainPagerAdapter extends FragmentStatePagerAdapter {
    public MainPagerAdapter(FragmentActivity activity, FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public Fragment getItem(int position) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public int getCount() {
        throw new UnsupportedOperationException("TODO");
    }

    public void refresh() {
        throw new UnsupportedOperationException("TODO");
    }
}
