package app.music.player.core.common.utils;

import android.app.Activity;

public class NavigationUtils {
    public static boolean canUseTransitions() {
        throw new UnsupportedOperationException("TODO");
    }

    public static void clearLastAdded(Activity activity) {
        throw new UnsupportedOperationException("TODO");
    }

    public static void clearRecentlyPlayed(Activity activity) {
        throw new UnsupportedOperationException("TODO");
    }

    public static void clearTopTracks(Activity activity) {
        throw new UnsupportedOperationException("TODO");
    }
}
