/*
 * Each test starts from a fresh TestHost media store with four tracks: Alpha and Bravo by Ann on
 * First (Rock), Charlie by Ann and Delta by Bob on Second (Jazz). The tests check that album and
 * artist lists follow their own sort settings, and that lookups by genre, artist, song id and
 * album id return only their own songs.
 */
package app.loaders;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.equalizer.util.AppPreferences;
import app.playback.remote.loader.AlbumLoader;
import app.playback.remote.loader.GenreLoader;
import app.playback.remote.loader.SongLoader;
import app.playback.remote.model.Album;
import app.playback.remote.model.Artist;
import app.playback.remote.model.Song;
import host.TestHost;

/** The loaders' sort orders and lookups over a library of two albums, artists and genres. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private Context context;
    private long alpha, bravo, delta;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestHost.installMediaStore();
        alpha = TestHost.addTrack(context, "Alpha", "Ann", "First", "Rock", "/music/a/alpha.mp3", 1000, 1);
        bravo = TestHost.addTrack(context, "Bravo", "Ann", "First", "Rock", "/music/a/bravo.mp3", 3000, 2);
        TestHost.addTrack(context, "Charlie", "Ann", "Second", "Jazz", "/music/b/charlie.mp3", 2000, 1);
        delta = TestHost.addTrack(context, "Delta", "Bob", "Second", "Jazz", "/music/b/delta.mp3", 4000, 2);
    }

    @Test
    public void albumsAndArtistsEachFollowTheirOwnSortOrder() {
        AppPreferences settings = AppPreferences.getInstance(context);
        // The default album order is by name, ascending.
        assertEquals(Arrays.asList("First", "Second"), albumNames(AlbumLoader.getAllAlbums(context)));
        settings.setAlbumSortOrder("name DESC");
        // The album setting takes effect on the next getAllAlbums call, with no reload.
        assertEquals(Arrays.asList("Second", "First"), albumNames(AlbumLoader.getAllAlbums(context)));

        ArtistLoader.load(context);
        assertEquals(Arrays.asList("Ann", "Bob"), artistNames(ArtistLoader.instance.getArtists()));
        settings.setArtistSortOrder("artist_key DESC");
        // Artists are read only by load, so each change to the setting needs a fresh load before
        // getArtists reflects it.
        ArtistLoader.load(context);
        assertEquals(Arrays.asList("Bob", "Ann"), artistNames(ArtistLoader.instance.getArtists()));
        settings.setArtistSortOrder("number_of_tracks DESC");
        ArtistLoader.load(context);
        List<Artist> shown = ArtistLoader.instance.getArtists();
        assertEquals("Ann", shown.get(0).name);
        // Ann has three tracks over First and Second; Bob has one album, because Second mixes both
        // artists.
        assertEquals(3, shown.get(0).songCount);
        assertEquals(2, shown.get(0).albumCount);
        assertEquals(1, shown.get(1).albumCount);
        // The artist setting leaves albums alone, and they keep the descending order set above.
        assertEquals(Arrays.asList("Second", "First"), albumNames(AlbumLoader.getAllAlbums(context)));
    }

    @Test
    public void genreArtistAndIdLookupsAnswerForTheirOwnSongs() {
        long rock = genreId("Rock");
        assertEquals("Rock", GenreLoader.getGenre(context, rock).name);
        assertEquals(Arrays.asList("Alpha", "Bravo"), titles(SongLoader.getSongs(context, rock)));
        // The artist id comes from a loaded song, so the test does not depend on how the store
        // numbers artists.
        long ann = ArtistLoader.getSong(context, alpha).artistId;
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), titles(ArtistSongsLoader.getSongsForArtist(context, ann)));
        // Songs come back in the order of the ids given, and 999, which matches no track, is left
        // out.
        assertEquals(Arrays.asList("Delta", "Alpha"), titles(ArtistLoader.getSongs(new long[]{delta, 999, alpha})));
        // An unknown album id still returns an object, not null, so .name can be read.
        assertEquals("", AlbumLoader.getAlbum(context, 999).name);
        assertEquals("Ann", AlbumLoader.getAlbum(context, ArtistLoader.getSong(context, bravo).albumId).artist);
    }

    private long genreId(String name) {
        // Genre ids are looked up by name in the store's genres table.
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, new String[]{"_id"},
                "name = ?", new String[]{name}, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    private static List<String> titles(List<Song> songs) {
        List<String> out = new ArrayList<>();
        for (Song s : songs) out.add(s.title);
        return out;
    }

    private static List<String> albumNames(List<Album> albums) {
        List<String> out = new ArrayList<>();
        for (Album a : albums) out.add(a.name);
        return out;
    }

    private static List<String> artistNames(List<Artist> artists) {
        List<String> out = new ArrayList<>();
        for (Artist a : artists) out.add(a.name);
        return out;
    }
}
