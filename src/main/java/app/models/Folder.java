/*
 * Holds one directory path and the songs grouped under it; both fields are fixed at construction,
 * but the list is the one passed in and is not copied.
 */
package app.models;

import java.util.List;

import app.playback.remote.model.Song;

/**
 * A directory that holds music, with its songs.
 */
public class Folder {
    public final String path;
    public final List<Song> songs;

    public Folder(String path, List<Song> songs) {
        this.path = path;
        this.songs = songs;
    }

    public List<Song> getSongs() {
        return songs;
    }
}
