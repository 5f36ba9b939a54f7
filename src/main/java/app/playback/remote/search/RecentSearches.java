package app.playback.remote.search;

import android.content.Context;

public class RecentSearches {
    public static RecentSearches getInstance(Context context) {
        throw new UnsupportedOperationException("TODO");
    }

    public void addQuery(String query) {
        throw new UnsupportedOperationException("TODO");
    }
}
