package app.storage;

import android.content.Context;

import java.util.ArrayList;

/**
 * The user's favourite songs, kept by id.
 */
public class FavoriteStore {
    public FavoriteStore(Context context) {
        throw new UnsupportedOperationException("TODO");
    }

    /** The favourite song ids as decimal strings, in the order they were added. */
    public ArrayList<String> getFavoriteIds() {
        throw new UnsupportedOperationException("TODO");
    }

    public void addFavorite(long songId) {
        throw new UnsupportedOperationException("TODO");
    }

    public void removeFavorite(long songId) {
        throw new UnsupportedOperationException("TODO");
    }

    public boolean isFavorite(long songId) {
        throw new UnsupportedOperationException("TODO");
    }
}
