/*
 * Keeps favourite song ids as a comma-joined string in the app preferences. Each call reads the
 * string, changes the list and writes it all back, so the object caches nothing.
 */
package app.storage;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import app.equalizer.util.AppPreferences;

/**
 * The user's favourite songs, kept by id in the app's preferences.
 */
public class FavoriteStore {
    private static final String KEY = "favorites";
    private final Context context;

    public FavoriteStore(Context context) {
        this.context = context;
    }

    /** The favourite song ids as decimal strings, in the order they were added. */
    public ArrayList<String> getFavoriteIds() {
        String stored = AppPreferences.getString(context, KEY);
        // An empty string means no favourites; for example, "12,40" reads as the two ids "12" and
        // "40".
        return stored.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(stored.split(",")));
    }

    public void addFavorite(long songId) {
        ArrayList<String> ids = getFavoriteIds();
        // An id already present is not added again, so each id is stored at most once; save runs
        // even when nothing changed.
        if (!ids.contains(String.valueOf(songId))) ids.add(String.valueOf(songId));
        save(ids);
    }

    public void removeFavorite(long songId) {
        ArrayList<String> ids = getFavoriteIds();
        // Removes the matching string; removing an absent id writes the list back unchanged.
        ids.remove(String.valueOf(songId));
        save(ids);
    }

    public boolean isFavorite(long songId) {
        // Compares decimal strings, so song 12 matches only the stored "12".
        return getFavoriteIds().contains(String.valueOf(songId));
    }

    private void save(ArrayList<String> ids) {
        AppPreferences.put(context, KEY, TextUtils.join(",", ids));
    }
}
