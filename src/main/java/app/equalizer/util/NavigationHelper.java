/*
 * Moves between the app's screens. Some methods build intents for MainActivity that carry an
 * action string and an id extra. Others start dedicated activities for playlist detail, now
 * playing, search, settings and the equalizer. The fragment methods share one pattern: they hide
 * whatever sits in R.id.fragment_container, add a new detail fragment on top with fade animations
 * and push the change onto the back stack. Those fragment methods require the passed activity to
 * be an AppCompatActivity.
 */
package app.equalizer.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.music.player.audioplayer.equalizer.Acitivitices.NowPlayingActivity;
import com.music.player.audioplayer.equalizer.Acitivitices.PlaylistDetailActivity;
import com.music.player.audioplayer.equalizer.Acitivitices.SearchActivity;
import com.music.player.audioplayer.equalizer.Acitivitices.SettingActivity1;
import com.music.player.audioplayer.equalizer.MainActivity;
import com.music.player.audioplayer.equalizer.R;

import java.util.ArrayList;

import app.fragments.AlbumDetailFragment;
import app.fragments.ArtistDetailFragment;
import app.fragments.FolderDetailFragment;
import app.fragments.GenreDetailFragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class NavigationHelper {

    /**
     * Creates an intent for MainActivity with the now playing navigation action
     */
    public static Intent createNowPlayingIntent(Context context) {
        // The intent is only built here; the caller decides how to start it.
        Intent nowPlayingIntent = new Intent(context, MainActivity.class);
        nowPlayingIntent.setAction("navigate_nowplaying");
        return nowPlayingIntent;
    }

    /**
     * opens equalizer
     *
     * @param activity Activity
     */
    public static void openEqualizer(Activity activity) {
        // Results come back to the activity's onActivityResult under request code 666.
        Intent intent = AppUtils.equalizerIntent(activity);
        try {
            activity.startActivityForResult(intent, 666);
        } catch (ActivityNotFoundException e) {
            // When no app handles the equalizer intent, the user sees a short toast and no
            // exception escapes.
            Toast.makeText(activity, "ActivityEqualizer not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens Songs in Particular Folder
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void openFolderFragment(Activity activity, int folderId, Pair<View, String> activityOptions) {

        // The cast throws ClassCastException unless the activity is an AppCompatActivity.
        FragmentActivity fragmentActivity = (AppCompatActivity) activity;

        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        // The four animations cover enter, exit, pop-enter and pop-exit, so going back fades the
        // same way.
        ft.setCustomAnimations(R.anim.activity_fade_in, R.anim.activity_fade_out, R.anim.activity_fade_in, R.anim.activity_fade_out);

        FolderDetailFragment mFragment = FolderDetailFragment.newInstance(folderId, false, null);

        // The current fragment is hidden rather than replaced, so it keeps its view and state and
        // reappears when the back stack pops.
        ft.hide(fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        ft.add(R.id.fragment_container, mFragment);

        // With no name on the entry, a back press pops just this one transaction.
        ft.addToBackStack(null);

        // commit schedules the transaction on the main thread instead of running it at once.
        ft.commit();

    }

    /**
     * Opens the albums songs in {@link AlbumDetailFragment}
     *
     * @param activity        The base activity
     * @param albumId         The album to open
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void openAlbumFragment(Activity activity, long albumId, Pair<View, String> activityOptions) {

        FragmentActivity fragmentActivity = (AppCompatActivity) activity;

        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.activity_fade_in, R.anim.activity_fade_out, R.anim.activity_fade_in, R.anim.activity_fade_out);

        AlbumDetailFragment mFragment = AlbumDetailFragment.newInstance(albumId, false, null);

        ft.hide(fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        ft.add(R.id.fragment_container, mFragment);

        ft.addToBackStack(null);

        ft.commit();

    }

    /**
     * Opens the playlist songs
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void openPlaylistDetail(Activity activity, String action, long artWork,
                                          String playlistName, int foregroundColor, long playlistId, ArrayList<Pair> activityOptions) {
        // The album id doubles as the artwork source for the playlist screen.
        Intent detailIntent = new Intent(activity, PlaylistDetailActivity.class);
        detailIntent.setAction(action);
        detailIntent.putExtra("playlist_id", playlistId);
        detailIntent.putExtra("foreground_color", foregroundColor);
        detailIntent.putExtra("album_id", artWork);
        detailIntent.putExtra("playlist_name", playlistName);
        // Tells the target activity whether a shared-element transition was requested.
        detailIntent.putExtra("activity_transition", activityOptions != null);

        if (activityOptions != null && AppUtils.isLollipop()) {
            // Only the first three pairs are used, so the list must hold at least three. Results
            // return under request code 111 either way.
            Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(activity, activityOptions.get(0), activityOptions.get(1), activityOptions.get(2)).toBundle();
            activity.startActivityForResult(detailIntent, 111, bundle);
        } else {
            activity.startActivityForResult(detailIntent, 111);
        }
    }

    /**
     * Opens the now playing view
     */
    public static void openNowPlaying(Activity activity, boolean withTransitions) {

        // The intent carries no extras; the now playing activity opens in its default state.
        Intent intent = new Intent(activity, NowPlayingActivity.class);

        activity.startActivity(intent);

    }

    /**
     * Opens an album
     */
    public static void openAlbum(Context context, long albumId) {
        // The album id travels as a long extra with the navigate_album action.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("navigate_album");
        intent.putExtra("album_id", albumId);
        context.startActivity(intent);
    }

    /**
     * Opens a search activity
     */
    public static void openSearch(Activity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        // setFlags replaces any flags already set; this one suppresses the window transition
        // animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setAction("navigate_search");
        activity.startActivity(intent);
    }

    /**
     * Opens the artist songs
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void openArtistFragment(Activity activity, long artistId, Pair<View, String> activityOptions) {

        FragmentActivity fragmentActivity = (AppCompatActivity) activity;

        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.activity_fade_in, R.anim.activity_fade_out, R.anim.activity_fade_in, R.anim.activity_fade_out);

        ArtistDetailFragment mFragment = ArtistDetailFragment.newInstance(artistId, false, null);

        ft.hide(fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        ft.add(R.id.fragment_container, mFragment);

        ft.addToBackStack(null);

        ft.commit();


    }

    /**
     * Only the action is set; no song or extra is passed.
     */
    public static void openLyrics(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("navigate_lyrics");
        context.startActivity(intent);
    }

    /**
     * Same pattern as openAlbum, with the artist id as a long extra.
     */
    public static void openArtist(Context context, long artistId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("navigate_artist");
        intent.putExtra("artist_id", artistId);
        context.startActivity(intent);
    }

    /**
     * Opens the settings view
     */
    public static void openSettings(Activity activity) {
        // The action string is set even though the target class is named explicitly.
        Intent settings = new Intent(activity, SettingActivity1.class);
        settings.setAction("navigate_settings");
        activity.startActivity(settings);
    }

    /**
     * Opens the songs of a genre
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void openGenreFragment(Activity activity, long genreId, Pair<View, String> activityOptions) {

        FragmentActivity fragmentActivity = (AppCompatActivity) activity;

        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.activity_fade_in, R.anim.activity_fade_out, R.anim.activity_fade_in, R.anim.activity_fade_out);

        GenreDetailFragment mFragment = GenreDetailFragment.newInstance(genreId, false, null);

        ft.hide(fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        ft.add(R.id.fragment_container, mFragment);

        ft.addToBackStack(null);

        ft.commit();

    }

    /**
     * Takes a long folder id. openFolderFragment takes an int.
     */
    public static void openFolder(Context context, long folderId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("navigate_folders");
        // The cast keeps only the low 32 bits, so an id of 4294967297 becomes 1.
        intent.putExtra("folder_id", (int) folderId);
        context.startActivity(intent);
    }

}
