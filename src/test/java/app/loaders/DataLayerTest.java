package app.loaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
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
import app.music.player.core.common.dataloaders.AutoPlaylist;
import app.music.player.core.common.dataloaders.LastAddedLoader;
import app.music.player.core.common.dataloaders.PlaylistManager;
import app.music.player.core.common.dataloaders.PlaylistSongLoader;
import app.playback.remote.loader.AlbumLoader;
import app.playback.remote.loader.AlbumLoader2;
import app.playback.remote.loader.SongLoader;
import app.playback.remote.model.Album;
import app.playback.remote.model.Artist;
import app.playback.remote.model.Song;
import app.storage.FavoriteStore;
import host.TestHost;

/** The loaders and stores over a library of two albums, artists, genres and folders. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private Context context;
    private long alpha, bravo, charlie, delta;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestHost.installMediaStore();
        alpha = TestHost.addTrack(context, "Alpha", "Ann", "First", "Rock", "/music/a/alpha.mp3", 1000, 1);
        bravo = TestHost.addTrack(context, "Bravo", "Ann", "First", "Rock", "/music/a/bravo.mp3", 3000, 2);
        charlie = TestHost.addTrack(context, "Charlie", "Ann", "Second", "Jazz", "/music/b/charlie.mp3", 2000, 1);
        delta = TestHost.addTrack(context, "Delta", "Bob", "Second", "Jazz", "/music/b/delta.mp3", 4000, 2);
    }

    @Test
    public void albumsAndArtistsEachFollowTheirOwnSortOrder() {
        AppPreferences settings = AppPreferences.getInstance(context);
        assertEquals(Arrays.asList("First", "Second"), albumNames(AlbumLoader.getAllAlbums(context)));
        settings.setAlbumSortOrder("name DESC");
        assertEquals(Arrays.asList("Second", "First"), albumNames(AlbumLoader.getAllAlbums(context)));

        ArtistLoader.load(context);
        List<Artist> shown = ArtistLoader.instance.getArtists();
        assertEquals(Arrays.asList("Ann", "Bob"), artistNames(shown));
        settings.setArtistSortOrder("artist_key DESC");
        ArtistLoader.load(context);
        assertSame("a reload refills the list an adapter holds", shown, ArtistLoader.instance.getArtists());
        assertEquals(Arrays.asList("Bob", "Ann"), artistNames(shown));
        settings.setArtistSortOrder("number_of_tracks DESC");
        ArtistLoader.load(context);
        assertEquals("Ann", shown.get(0).name);
        assertEquals(3, shown.get(0).songCount);
        assertEquals(2, shown.get(0).albumCount);
        assertEquals(1, shown.get(1).albumCount);
        assertEquals(Arrays.asList("Second", "First"), albumNames(AlbumLoader.getAllAlbums(context)));
    }

    @Test
    public void foldersGroupSongsByDirectoryInTheSongsSortOrder() {
        ArtistLoader.load(context, 0);
        assertEquals("/music/a", ArtistLoader.AlbumCache.getItems().get(0).path);
        assertEquals(Arrays.asList("Charlie", "Delta"), titles(ArtistLoader.AlbumCache.getItems().get(1).getSongs()));
        assertEquals(Arrays.asList("Alpha", "Bravo"), titles(NewSongLoader.getSongs(context, 0)));
        AppPreferences.getInstance(context).setSongSortOrder("duration DESC");
        assertEquals(Arrays.asList("Bravo", "Alpha"), titles(NewSongLoader.getSongs(context, 0)));
    }

    @Test
    public void genreArtistAndIdLookupsAnswerForTheirOwnSongs() {
        long rock = genreId("Rock");
        assertEquals("Rock", AlbumLoader2.getAlbum(context, rock).name);
        ArrayList<Song> rockSongs = SongLoader.getSongs(context, rock);
        assertEquals(Arrays.asList("Alpha", "Bravo"), titles(rockSongs));
        rockSongs.add(0, new Song(-1, -1, -1, "dummy", "dummy", "dummy", -1, -1));
        long ann = ArtistLoader.getSong(context, alpha).artistId;
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), titles(ArtistSongsLoader.getSongsForArtist(context, ann)));
        assertEquals(Arrays.asList("Delta", "Alpha"), titles(ArtistLoader.getSongs(new long[]{delta, 999, alpha})));
        assertEquals("", AlbumLoader.getAlbum(context, 999).name);
        assertEquals("Ann", AlbumLoader.getAlbum(context, ArtistLoader.getSong(context, bravo).albumId).artist);
    }

    @Test
    public void searchFindsByPartOfANameWithinTheLimit() {
        assertEquals(Arrays.asList("Alpha", "Bravo"), titles(SongLoader.search(context, "a", 2)));
        assertEquals(Arrays.asList("Charlie"), titles(SongLoader.search(context, "arl", 10)));
        assertEquals(Arrays.asList("Second"), albumNames(AlbumLoader.search(context, "eco", 7)));
        assertEquals(Arrays.asList("Bob"), artistNames(ArtistLoader.search(context, "ob", 7)));
        assertTrue(SongLoader.search(context, "zulu", 10).isEmpty());
    }

    @Test
    public void aPlaylistIsCreatedFilledReorderedAndDeleted() {
        long mix = PlaylistManager.createPlaylist(context, "Mix");
        assertEquals(3, PlaylistManager.addToPlaylist(context, new long[]{alpha, bravo, charlie}, mix));
        PlaylistManager.addToPlaylist(context, new long[]{delta}, mix);
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie", "Delta"), titles(PlaylistSongLoader.getPlaylistSongs(context, mix)));
        assertTrue(MediaStore.Audio.Playlists.Members.moveItem(context.getContentResolver(), mix, 0, 2));
        List<Song> moved = PlaylistSongLoader.getPlaylistSongs(context, mix);
        assertEquals(Arrays.asList("Bravo", "Charlie", "Alpha", "Delta"), titles(moved));
        assertEquals(bravo, moved.get(0).id);
        PlaylistManager.deletePlaylist(context, mix);
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        assertTrue(PlaylistSongLoader.getPlaylistSongs(context, mix).isEmpty());
    }

    @Test
    public void autoPlaylistsCountPlaysAndClearSeparately() {
        for (long id : new long[]{alpha, bravo, bravo, charlie}) AutoPlaylist.recordPlay(context, id);
        new AutoPlaylist(context, AutoPlaylist.Type.RecentSongs);
        assertEquals(Arrays.asList("Charlie", "Bravo", "Alpha"), titles(ArtistLoader.getSongs(AutoPlaylist.getSongIds())));
        new AutoPlaylist(context, AutoPlaylist.Type.TopTracks);
        assertEquals(Arrays.asList("Bravo", "Charlie", "Alpha"), titles(ArtistLoader.getSongs(AutoPlaylist.getSongIds())));
        AutoPlaylist.clear(context, AutoPlaylist.Type.RecentSongs);
        new AutoPlaylist(context, AutoPlaylist.Type.RecentSongs);
        assertEquals(0, AutoPlaylist.getSongIds().length);
        new AutoPlaylist(context, AutoPlaylist.Type.TopTracks);
        assertEquals(3, AutoPlaylist.getSongIds().length);
    }

    @Test
    public void lastAddedListsNewestFirstUntilCleared() {
        ContentValues old = new ContentValues();
        old.put(MediaStore.Audio.Media.TITLE, "Echo");
        old.put(MediaStore.Audio.Media.DATA, "/music/c/echo.mp3");
        old.put(MediaStore.Audio.Media.DATE_ADDED, 100);
        context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, old);
        List<Song> added = LastAddedLoader.getLastAdded(context);
        assertEquals(5, added.size());
        assertEquals("Echo", added.get(4).title);
        LastAddedLoader.clear(context);
        assertTrue(LastAddedLoader.getLastAdded(context).isEmpty());
    }

    @Test
    public void favoritesPersistAcrossStores() {
        FavoriteStore store = new FavoriteStore(context);
        store.addFavorite(charlie);
        store.addFavorite(alpha);
        store.addFavorite(charlie);
        FavoriteStore later = new FavoriteStore(context);
        assertEquals(Arrays.asList(String.valueOf(charlie), String.valueOf(alpha)), later.getFavoriteIds());
        later.removeFavorite(charlie);
        assertFalse(new FavoriteStore(context).isFavorite(charlie));
        assertTrue(new FavoriteStore(context).isFavorite(alpha));
    }

    @Test
    public void preferencesReadDefaultsAndTheStartPage() {
        assertEquals("0", AppPreferences.getString(context, "FirstLaunch"));
        assertEquals("", AppPreferences.getString(context, "theme"));
        AppPreferences.setShort(context, "bassboostLevel", (short) 300);
        assertEquals(300, AppPreferences.getInt(context, "bassboostLevel"));
        AppPreferences settings = AppPreferences.getInstance(context);
        settings.setStartPage(3);
        settings.saveCurrentTab(1);
        assertEquals(3, settings.getSavedTab());
        settings.setLastOpenedStartPage(true);
        assertEquals(1, settings.getSavedTab());
    }

    private long genreId(String name) {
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
