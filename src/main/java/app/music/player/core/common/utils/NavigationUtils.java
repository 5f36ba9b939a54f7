/*
 * Small entry points for menu actions: checking whether activity transitions can be used, and
 * clearing the last-added, recently played and top tracks lists by forwarding to LastAddedLoader
 * and AutoPlaylist.
 */
package app.music.player.core.common.utils;

import android.app.Activity;

import app.equalizer.util.AppUtils;
import app.music.player.core.common.dataloaders.AutoPlaylist;
import app.music.player.core.common.dataloaders.LastAddedLoader;

public class NavigationUtils {
    /** Activity transitions exist from Lollipop. */
    public static boolean canUseTransitions() {
        return AppUtils.isLollipop();
    }

    public static void clearLastAdded(Activity activity) {
        LastAddedLoader.clear(activity);
    }

    public static void clearRecentlyPlayed(Activity activity) {
        // Zeroes only last_played; play counts stay, so top tracks are kept.
        AutoPlaylist.clear(activity, AutoPlaylist.Type.RecentSongs);
    }

    public static void clearTopTracks(Activity activity) {
        AutoPlaylist.clear(activity, AutoPlaylist.Type.TopTracks);
    }
}
