/*
 * Rebuilds FolderCache and then returns a copy of one folder's songs, so the caller sees the
 * folder as the library is now.
 */
package app.loaders;

import android.content.Context;

import java.util.ArrayList;

import app.playback.remote.model.Song;

public class FolderSongLoader {
    /** The songs of the folder at this index, read afresh in the songs' sort order. */
    public static ArrayList<Song> getSongs(Context context, int folderId) {
        ArtistLoader.load(context, folderId);
        // The index must be below the folder count after the reload. The new ArrayList keeps the
        // caller's list apart from the cached Folder's list.
        return new ArrayList<>(ArtistLoader.FolderCache.getItems().get(folderId).getSongs());
    }
}
