/*
 * An immutable track record, usually built by SongLoader.song from a media store row. MusicService
 * also builds ones with id -1 for files outside the media store, with empty artist and album and
 * the length from the prepared player.
 */
package app.playback.remote.model;

/**
 * One track of the media library. Rows built with id -1 serve as placeholders at the top of a list.
 */
public class Song {
    /**
     * A negative id also makes MusicService.play skip recording the play.
     */
    public final long id;
    public final long albumId;
    public final long artistId;
    public final String title;
    public final String artistName;
    public final String albumName;
    public final int duration;
    public final int trackNumber;

    public Song(long id, long albumId, long artistId, String title, String artistName, String albumName, int duration, int trackNumber) {
        this.id = id;
        this.albumId = albumId;
        this.artistId = artistId;
        this.title = title;
        this.artistName = artistName;
        this.albumName = albumName;
        this.duration = duration;
        this.trackNumber = trackNumber;
    }
}
