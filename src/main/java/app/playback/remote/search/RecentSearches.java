/*
 * Keeps past search queries as one newline-joined string in the app preferences. getQueries splits
 * that string back into a list, and addQuery prepends a query and writes the whole list back. Each
 * getInstance call makes a new object, so the stored string is the only state.
 */
package app.playback.remote.search;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.equalizer.util.AppPreferences;

/**
 * The queries the user searched for, newest first.
 */
public class RecentSearches {
    private static final String KEY = "recent_searches";
    private final Context context;

    private RecentSearches(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RecentSearches getInstance(Context context) {
        return new RecentSearches(context);
    }

    public void addQuery(String query) {
        // Null and blank queries are not stored.
        if (query == null || query.trim().isEmpty()) return;
        List<String> queries = getQueries();
        // Prepended without removing an earlier copy and without capping the number of entries.
        queries.add(0, query);
        AppPreferences.put(context, KEY, TextUtils.join("\n", queries));
    }

    public List<String> getQueries() {
        String stored = AppPreferences.getString(context, KEY);
        // An empty stored string means no queries; a newline inside a stored query splits it into
        // two entries on reading.
        return stored.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(stored.split("\n")));
    }
}
