package library;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.music.player.audioplayer.equalizer.Acitivitices.DemoEqActivity;
import com.music.player.audioplayer.equalizer.Acitivitices.NowPlayingActivity;
import com.music.player.audioplayer.equalizer.Acitivitices.PlaylistDetailActivity;
import com.music.player.audioplayer.equalizer.MainActivity;
import com.music.player.audioplayer.equalizer.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.dialogs.AddToPlaylistDialog;
import app.fragments.AlbumDetailFragment;
import app.fragments.AlbumsFragment;
import app.fragments.ArtistDetailFragment;
import app.fragments.ArtistsFragment;
import app.fragments.FavoritesFragment;
import app.fragments.FolderDetailFragment;
import app.fragments.FoldersFragment;
import app.fragments.GenreDetailFragment;
import app.fragments.GenresFragment;
import app.fragments.MainFragment;
import app.fragments.PlaylistsFragment;
import app.fragments.SongsFragment;
import app.equalizer.util.AppPreferences;
import app.equalizer.util.NavigationHelper;
import app.loaders.ArtistLoader;
import app.music.player.core.common.dataloaders.PlaylistManager;
import app.playback.remote.model.Song;
import app.storage.FavoriteStore;
import dialog.choice.DialogBuilder;
import fm.last.ArtworkServer;
import host.TestHost;

import static java.util.Arrays.asList;
import static library.Screens.frames;
import static library.Screens.idle;
import static library.Screens.shown;
import static library.Screens.tap;
import static library.Screens.titles;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w560dp-h800dp")
public class LibraryTabsTest {
    @Rule
    public TemporaryFolder images = new TemporaryFolder();
    long[] ids;

    @Before
    public void insertLibrary() {
        ids = Screens.library();
    }

    static <T extends Fragment> T tab(MainActivity activity, int position, Class<T> type) {
        MainFragment main = (MainFragment) shown(activity);
        main.tabLayout.getTabAt(position).select();
        idle();
        for (Fragment page : main.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) return type.cast(page);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static RecyclerView list(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    static List<String> sorted(List<String> titles) {
        List<String> copy = new ArrayList<>(titles);
        Collections.sort(copy);
        return copy;
    }

    @Test
    public void songsTabRowPlaysTheListFromThatSongAlsoAfterTheEqualizerCloses() {
        ActivityController<MainActivity> main = Screens.start();
        main.pause().stop();
        Robolectric.buildActivity(DemoEqActivity.class).setup().pause().stop().destroy();
        main.restart().resume();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().contains(main.get()));
        RecyclerView songs = tab(main.get(), 0, SongsFragment.class).recyclerView;
        assertEquals(asList("Ax", "Bo", "Cy", "Dee", "Eve", "Fay"), titles(songs));
        tap(songs, "Dee");
        assertEquals(asList(ids[2], ids[1], ids[0], ids[3], ids[5], ids[4]), Screens.service.queue);
        assertEquals("Dee", Screens.service.getCurrent().title);
    }

    @Test
    public void theExpandedPanelShowsAndCommandsTheCurrentTrackAndBackCollapsesIt() {
        MainActivity activity = Screens.start().get();
        tap(tab(activity, 0, SongsFragment.class).recyclerView, "Ax");
        SlidingUpPanelLayout panel = activity.slidingLayout;
        frames(panel);
        panel.setPanelState(PanelState.EXPANDED);
        frames(panel);
        assertEquals(0, activity.findViewById(R.id.quick_controls_bar).getAlpha(), 0);
        View shown = activity.findViewById(R.id.nowplaying_container);
        shown.findViewById(R.id.next).performClick();
        idle();
        assertEquals("Bo", ((TextView) shown.findViewById(R.id.song_title)).getText().toString());
        assertEquals("Max", ((TextView) shown.findViewById(R.id.song_artist)).getText().toString());
        shown.findViewById(R.id.previous).performClick();
        assertEquals("Ax", Screens.service.getCurrent().title);
        shown.findViewById(R.id.play_pause).performClick();
        assertFalse(Screens.service.isPlaying());
        activity.onBackPressed();
        frames(panel);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
    }

    @Test
    public void aSecondLibraryLeavesTheFirstItsTabsAndItsPanelsBar() {
        ActivityController<MainActivity> first = Screens.start();
        MainActivity activity = first.get();
        tap(tab(activity, 0, SongsFragment.class).recyclerView, "Ax");
        frames(activity.slidingLayout);
        first.pause().stop();
        Screens.start(NavigationHelper.createNowPlayingIntent(activity)).pause().stop().destroy();
        first.restart().resume();
        tab(activity, 2, ArtistsFragment.class);
        assertEquals(2, ((ViewPager) shown(activity).getView().findViewById(R.id.viewpager)).getCurrentItem());
        activity.slidingLayout.setPanelState(PanelState.EXPANDED);
        frames(activity.slidingLayout);
        assertEquals(0, activity.findViewById(R.id.quick_controls_bar).getAlpha(), 0);
    }

    @Test
    public void theme17NowPlayingIntentOpensNowPlayingOnceAndKeepsTheLibraryInTheme17() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        AppPreferences.put(app, "FirstLaunch", "1");
        AppPreferences.put(app, "theme", "Theme17");
        MainActivity activity = Screens.start(NavigationHelper.createNowPlayingIntent(app)).get();
        assertTrue(shown(activity) instanceof MainFragment);
        assertEquals(NowPlayingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(R.style.Theme17, activity.getThemeId());
    }

    @Test
    public void albumsTabListsResortsAndSwitchesBetweenListAndGrid() throws Exception {
        MainActivity activity = Screens.start().get();
        AlbumsFragment albums = tab(activity, 1, AlbumsFragment.class);
        assertEquals(asList("Alpha", "Beta", "Delta", "Gamma"), titles(albums.recyclerView));
        Screens.onWorker(() -> shadowOf(activity).clickMenuItem(R.id.menu_sort_by_za));
        assertEquals("the shown list changes on the main thread only", "Alpha", albums.adapter.texts(0)[0]);
        assertEquals(asList("Gamma", "Delta", "Beta", "Alpha"), titles(albums.recyclerView));
        shadowOf(activity).clickMenuItem(R.id.menu_show_as_grid);
        assertEquals(2, albums.layoutManager.getSpanCount());
        shadowOf(activity).clickMenuItem(R.id.menu_sort_by_az);
        assertEquals(asList("Alpha", "Beta", "Delta", "Gamma"), titles(albums.recyclerView));
        shadowOf(activity).clickMenuItem(R.id.menu_show_as_list);
        assertEquals(1, albums.layoutManager.getSpanCount());
    }

    @Test
    public void artistsTabListsResortsAndSwitchesBetweenListAndGrid() throws Exception {
        MainActivity activity = Screens.start().get();
        ArtistsFragment artists = tab(activity, 2, ArtistsFragment.class);
        assertEquals(asList("Amy", "Max", "Zed"), titles(artists.recyclerView));
        Screens.onWorker(() -> shadowOf(activity).clickMenuItem(R.id.menu_sort_by_number_of_songs));
        assertEquals("the shown list changes on the main thread only", "Amy", artists.adapter.texts(0)[0]);
        assertEquals(asList("Max", "Zed", "Amy"), titles(artists.recyclerView));
        shadowOf(activity).clickMenuItem(R.id.menu_show_as_grid);
        assertEquals(2, artists.layoutManager.getSpanCount());
        shadowOf(activity).clickMenuItem(R.id.menu_sort_by_za);
        assertEquals(asList("Zed", "Max", "Amy"), titles(artists.recyclerView));
        shadowOf(activity).clickMenuItem(R.id.menu_show_as_list);
        assertEquals(1, artists.layoutManager.getSpanCount());
    }

    @Test
    public void navigationIntentsOpenTheirScreenInMainActivity() {
        MainActivity library = Screens.start().get();
        Song fay = ArtistLoader.getSong(library, ids[4]);
        NavigationHelper.openArtist(library, fay.artistId);
        ArtistDetailFragment artist = (ArtistDetailFragment) shown(Screens.start(shadowOf(library).getNextStartedActivity()).get());
        assertEquals("Zed", ((Toolbar) artist.getView().findViewById(R.id.toolbar)).getTitle());
        NavigationHelper.openAlbum(library, fay.albumId);
        AlbumDetailFragment album = (AlbumDetailFragment) shown(Screens.start(shadowOf(library).getNextStartedActivity()).get());
        assertEquals("Delta", ((Toolbar) album.getView().findViewById(R.id.toolbar)).getTitle());
        NavigationHelper.openFolder(library, 2);
        FolderDetailFragment folder = (FolderDetailFragment) shown(Screens.start(shadowOf(library).getNextStartedActivity()).get());
        assertEquals(asList("Eve", "Fay"), sorted(titles(list(folder, R.id.recyclerview))));
        NavigationHelper.openLyrics(library);
        assertTrue(shown(Screens.start(shadowOf(library).getNextStartedActivity()).get()) instanceof MainFragment);
    }

    @Test
    public void albumRowOpensTheAlbumWithExactlyItsSongsAndBackReturns() {
        MainActivity activity = Screens.start().get();
        tap(tab(activity, 1, AlbumsFragment.class).recyclerView, "Alpha");
        AlbumDetailFragment detail = (AlbumDetailFragment) shown(activity);
        assertEquals("Alpha", ((Toolbar) detail.getView().findViewById(R.id.toolbar)).getTitle());
        assertEquals(asList("Ax", "Bo", "Dee"), titles(list(detail, R.id.recyclerview)));
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof MainFragment);
    }

    @Test
    public void artistRowOpensTheArtistWhoseSongRowsPlayPastThePlaceholder() {
        MainActivity activity = Screens.start().get();
        tap(tab(activity, 2, ArtistsFragment.class).recyclerView, "Zed");
        ArtistDetailFragment detail = (ArtistDetailFragment) shown(activity);
        assertEquals("Zed", ((Toolbar) detail.getView().findViewById(R.id.toolbar)).getTitle());
        RecyclerView songs = list(detail, R.id.recycler_view_songs);
        assertEquals(asList("Eve", "Fay"), sorted(titles(songs)));
        tap(songs, "Fay");
        assertEquals(new HashSet<>(asList(ids[4], ids[5])), new HashSet<>(Screens.service.queue));
        assertEquals("Fay", Screens.service.getCurrent().title);
    }

    @Test
    public void folderRowOpensTheFolderWhoseMenuFabAndHeaderActOnExactlyItsSongs() throws Exception {
        Bitmap cover = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(images.newFile("Max - Alpha.png"))) {
            cover.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArtworkServer server = TestHost.startArtworkService(RuntimeEnvironment.getApplication(), images.getRoot());
        MainActivity activity = Screens.start().get();
        tap(tab(activity, 3, FoldersFragment.class).recyclerView, "amy");
        ImageView amyCover = ((FolderDetailFragment) shown(activity)).artImage;
        activity.onBackPressed();
        tap(tab(activity, 3, FoldersFragment.class).recyclerView, "max");
        FolderDetailFragment detail = (FolderDetailFragment) shown(activity);
        for (int i = 0; i < 300 && detail.artImage.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        server.stop();
        assertEquals(40, detail.artImage.getDrawable().getIntrinsicWidth());
        assertNull(amyCover.getDrawable());
        Screens.onWorker(() -> shadowOf(activity).clickMenuItem(R.id.menu_sort_by_duration));
        assertEquals(asList("Dee", "Ax", "Bo"), titles(list(detail, R.id.recyclerview)));
        tap(list(detail, R.id.recyclerview), "Ax");
        assertEquals("Ax", Screens.service.getCurrent().title);
        shadowOf(activity).clickMenuItem(R.id.menu_go_to_artist);
        assertEquals(ArtistLoader.getSong(activity, ids[2]).artistId, shadowOf(activity).getNextStartedActivity().getLongExtra("artist_id", 0));
        shadowOf(activity).clickMenuItem(R.id.popup_song_addto_playlist);
        idle();
        AddToPlaylistDialog dialog = (AddToPlaylistDialog) activity.getSupportFragmentManager().findFragmentByTag("ADD_PLAYLIST");
        assertArrayEquals(new long[]{ids[3], ids[2], ids[1]}, dialog.requireArguments().getLongArray("songs"));
        detail.getView().findViewById(R.id.fab).performClick();
        idle();
        assertEquals(new HashSet<>(asList(ids[1], ids[2], ids[3])), new HashSet<>(Screens.service.queue));
        assertEquals(NowPlayingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void genreRowOpensTheGenreWithExactlyItsSongsForTheQueue() {
        MainActivity activity = Screens.start().get();
        tap(tab(activity, 4, GenresFragment.class).recyclerView, "Pop");
        GenreDetailFragment detail = (GenreDetailFragment) shown(activity);
        assertEquals("Pop", detail.toolbar.getTitle());
        assertEquals(asList("Eve", "Fay"), sorted(titles(list(detail, R.id.recycler_view_genres_songs))));
        shadowOf(activity).clickMenuItem(R.id.popup_song_addto_queue);
        assertEquals(new HashSet<>(asList(ids[4], ids[5])), new HashSet<>(Screens.service.queue));
    }

    @Test
    public void playlistsTabOpensTheAutoPlaylistsAndAUserPlaylist() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, "Road");
        Uri road = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
        MainActivity activity = Screens.start().get();
        RecyclerView playlists = tab(activity, 5, PlaylistsFragment.class).recyclerView;
        assertEquals(asList("Last added", "Recently played", "Top tracks", "Road"), titles(playlists));
        tap(playlists, "Top tracks");
        Intent top = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity.class.getName(), top.getComponent().getClassName());
        assertEquals("navigate_playlist_toptracks", top.getAction());
        assertEquals("Top tracks", top.getStringExtra("playlist_name"));
        tap(playlists, "Road");
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals("navigate_playlist", user.getAction());
        assertEquals(Long.parseLong(road.getLastPathSegment()), user.getLongExtra("playlist_id", 0));
    }

    @Test
    public void aPlaylistDeletedFromItsScreenIsGoneFromTheTabOnReturn() {
        PlaylistManager.createPlaylist(RuntimeEnvironment.getApplication(), "Road");
        ActivityController<MainActivity> controller = Screens.start();
        RecyclerView playlists = tab(controller.get(), 5, PlaylistsFragment.class).recyclerView;
        tap(playlists, "Road");
        controller.pause().stop();
        PlaylistDetailActivity road = Robolectric.buildActivity(PlaylistDetailActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        shadowOf(road).clickMenuItem(R.id.action_delete_playlist);
        ShadowDialog.getLatestDialog().findViewById(R.id.md_dialog_positive).performClick();
        controller.restart().resume();
        assertEquals(asList("Last added", "Recently played", "Top tracks"), titles(playlists));
    }

    @Test
    public void newPlaylistAddsItToTheTabAndAutoPlaylistsHidesAndShowsTheAutomaticRows() {
        MainActivity activity = Screens.start().get();
        RecyclerView playlists = tab(activity, 5, PlaylistsFragment.class).recyclerView;
        shadowOf(activity).clickMenuItem(R.id.action_new_playlist);
        DialogBuilder naming = (DialogBuilder) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) naming.findViewById(R.id.md_dialog_custom)).getChildAt(0)).setText("Gym");
        naming.findViewById(R.id.md_dialog_positive).performClick();
        List<String> all = asList("Last added", "Recently played", "Top tracks", "Gym");
        assertEquals(all, titles(playlists));
        shadowOf(activity).clickMenuItem(R.id.action_view_auto_playlists);
        assertEquals(asList("Gym"), titles(playlists));
        tap(playlists, "Gym");
        assertEquals("navigate_playlist", shadowOf(activity).getNextStartedActivity().getAction());
        activity = Screens.start().get();
        playlists = tab(activity, 5, PlaylistsFragment.class).recyclerView;
        assertEquals(asList("Gym"), titles(playlists));
        shadowOf(activity).clickMenuItem(R.id.action_view_auto_playlists);
        assertEquals(all, titles(playlists));
    }

    @Test
    public void favoritesFromTheDrawerShowASongAddedThroughFavoriteStore() {
        new FavoriteStore(RuntimeEnvironment.getApplication()).addFavorite(ids[4]);
        MainActivity activity = Screens.start().get();
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_favoriteList, 0);
        idle();
        assertEquals(asList("Fay"), titles(((FavoritesFragment) shown(activity)).recyclerView));
    }
}
