/*
 * Wraps one private SharedPreferences file. The static helpers open the file again from any
 * context on each call. The instance caches the three sort orders, loads them once in the
 * constructor, and writes every setter to both the field and the file. All writes use apply, so
 * they take effect in memory at once and reach disk later. The start-page settings decide, through
 * getSavedTab, which tab the library opens on.
 */
package app.equalizer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one key/value store, reached two ways: static (Context, key) helpers for single
 * values, and a shared instance for the typed settings (sort orders, grid modes, start page,
 * artwork switches).
 */
public class AppPreferences {
    /**
     * Name of the preference file used by both the static helpers and the instance.
     */
    private static final String FILE = "app_preferences";
    /** Defaults for string keys that must not read as empty. */
    private static final Map<String, String> DEFAULTS = new HashMap<>();
    /**
     * Rebuilt by getInstance whenever the caller's application context differs from the cached
     * one.
     */
    private static AppPreferences instance;

    static {
        DEFAULTS.put("FirstLaunch", "0");
        DEFAULTS.put("artwork_base_url", "http://ws.audioscrobbler.com/2.0/");
    }

    private final Context context;
    private final SharedPreferences prefs;
    private String albumSortOrder;
    private String artistSortOrder;
    private String songSortOrder;

    private AppPreferences(Context context) {
        // Holds the application context rather than the one passed in, and getInstance compares
        // against this value.
        this.context = context.getApplicationContext();
        prefs = store(context);
        load();
    }

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The instance of the context's application. */
    public static synchronized AppPreferences getInstance(Context context) {
        // Compared by reference with the caller's application context. A different context gives a
        // new instance, which reads the sort orders again.
        if (instance == null || instance.context != context.getApplicationContext()) instance = new AppPreferences(context);
        return instance;
    }

    /** A missing key reads as its default, or as "". */
    public static String getString(Context context, String key) {
        // For example, a missing "FirstLaunch" reads as "0", as set in the static block.
        String fallback = DEFAULTS.containsKey(key) ? DEFAULTS.get(key) : "";
        return store(context).getString(key, fallback);
    }

    public static void put(Context context, String key, String value) {
        store(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 0.
        return store(context).getInt(key, 0);
    }

    public static void setInt(Context context, String key, int value) {
        store(context).edit().putInt(key, value).apply();
    }

    /** Stored as an int, so getInt reads it back. */
    public static void setShort(Context context, String key, short value) {
        // The short widens to an int, so -5 is stored and read back as -5.
        setInt(context, key, value);
    }

    /** Re-reads the cached sort orders from the store. */
    public void load() {
        // These fallbacks are the orders used until a setter has stored one.
        albumSortOrder = prefs.getString("album_sort_order", "name");
        artistSortOrder = prefs.getString("artist_sort_order", "artist_key");
        songSortOrder = prefs.getString("song_sort_order", "title_key");
    }

    public String getAlbumSortOrder() {
        return albumSortOrder;
    }

    /**
     * The field is set first, so the getter returns the new order at once, before the write
     * reaches disk.
     */
    public void setAlbumSortOrder(String order) {
        albumSortOrder = order;
        prefs.edit().putString("album_sort_order", order).apply();
    }

    public String getArtistSortOrder() {
        return artistSortOrder;
    }

    public void setArtistSortOrder(String order) {
        artistSortOrder = order;
        prefs.edit().putString("artist_sort_order", order).apply();
    }

    public String getSongSortOrder() {
        return songSortOrder;
    }

    public void setSongSortOrder(String order) {
        songSortOrder = order;
        prefs.edit().putString("song_sort_order", order).apply();
    }

    public void setAlbumsInGrid(boolean grid) {
        prefs.edit().putBoolean("albums_in_grid", grid).apply();
    }

    public void setArtistsInGrid(boolean grid) {
        prefs.edit().putBoolean("artists_in_grid", grid).apply();
    }

    /** Network image downloads are allowed unless switched off. */
    public boolean isNetworkArtworkEnabled() {
        return prefs.getBoolean("network_artwork", true);
    }

    /** Whether album art is fetched by the album's name and artist instead of the album art URI. */
    public boolean useSongArtwork() {
        return prefs.getBoolean("song_artwork", false);
    }

    public int getStartPage() {
        return prefs.getInt("start_page", 0);
    }

    public void setStartPage(int page) {
        prefs.edit().putInt("start_page", page).apply();
    }

    public boolean isLastOpenedStartPage() {
        return prefs.getBoolean("last_opened_start_page", false);
    }

    public void setLastOpenedStartPage(boolean lastOpened) {
        prefs.edit().putBoolean("last_opened_start_page", lastOpened).apply();
    }

    /** The library remembers the tab last shown only when the start page is "last opened". */
    public boolean shouldRestoreTab() {
        return isLastOpenedStartPage();
    }

    public void saveCurrentTab(int tab) {
        prefs.edit().putInt("last_tab", tab).apply();
    }

    /** The tab the library opens on: the last one shown, or the chosen start page. */
    public int getSavedTab() {
        // With last_opened_start_page on, last_tab is used, or 0 if unset. Otherwise start_page is
        // used, also 0 if unset.
        return isLastOpenedStartPage() ? prefs.getInt("last_tab", 0) : getStartPage();
    }

    /** Stores each boolean of the bundle as "1" or "0", the form the settings screen reads. */
    public void updateSettings(Bundle settings) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : settings.keySet()) {
            // Each value is read as a boolean, so a key holding some other type reads as false and
            // is stored as "0".
            editor.putString(key, settings.getBoolean(key) ? "1" : "0");
        }
        editor.apply();
    }
}
