/*
 * Shows AddToPlaylistDialog for song ids over a TestHost media store and reads the row titles from
 * the dialog's list. Tapping a playlist row must append the songs and close the dialog. Tapping
 * the first row must open a naming dialog whose positive button creates the playlist holding the
 * songs.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.audioplayer.equalizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.music.player.core.common.dataloaders.PlaylistManager;
import app.music.player.core.common.dataloaders.PlaylistSongLoader;
import app.playback.remote.model.Song;
import dialog.choice.DialogBuilder;
import host.TestHost;

@RunWith(RobolectricTestRunner.class)
public class AddToPlaylistDialogTest {
    /**
     * setup() drives the activity to resumed, so the dialog fragment's transaction can commit.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private DialogBuilder show(long... songs) {
        AddToPlaylistDialog.newInstance(songs).show(activity.getSupportFragmentManager(), "ADD_PLAYLIST");
        // Idling the main looper runs the committed transaction, so the dialog exists before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogBuilder) ShadowDialog.getLatestDialog();
    }

    private static RecyclerView rows(DialogBuilder dialog) {
        return dialog.findViewById(R.id.md_dialog_list);
    }

    private List<Long> songsOf(long playlistId) {
        List<Long> ids = new ArrayList<>();
        for (Song song : PlaylistSongLoader.getPlaylistSongs(activity, playlistId)) ids.add(song.id);
        return ids;
    }

    @Test
    public void addsTheGivenSongsToTheChosenPlaylistOrToANewOne() {
        TestHost.installMediaStore();
        long a = TestHost.addTrack(activity, "A", "X", "Y", null, "/music/a.mp3", 1000, 1);
        long b = TestHost.addTrack(activity, "B", "X", "Y", null, "/music/b.mp3", 1000, 2);
        long c = TestHost.addTrack(activity, "C", "X", "Y", null, "/music/c.mp3", 1000, 3);
        long mix = PlaylistManager.createPlaylist(activity, "Mix");
        PlaylistManager.createPlaylist(activity, "Calm");
        // Mix already holds c, so the test can check that new songs go after existing ones.
        PlaylistManager.addToPlaylist(activity, new long[]{c}, mix);

        DialogBuilder dialog = show(a, b);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows(dialog).getChildCount(); i++) {
            titles.add(((TextView) rows(dialog).getChildAt(i).findViewById(R.id.md_title)).getText().toString());
        }
        // The entry for a new playlist comes first, then playlists by name, so Calm comes before
        // Mix even though Mix was created first.
        assertEquals(Arrays.asList("New playlist...", "Calm", "Mix"), titles);
        rows(dialog).getChildAt(2).performClick();
        // a and b are appended after c, in the order they were passed.
        assertEquals(Arrays.asList(c, a, b), songsOf(mix));
        assertFalse(dialog.isShowing());

        rows(show(b)).getChildAt(0).performClick();
        // The tap opens a second dialog, which shows only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        DialogBuilder naming = (DialogBuilder) ShadowDialog.getLatestDialog();
        ((EditText) ((android.view.ViewGroup) naming.findViewById(R.id.md_dialog_custom)).getChildAt(0)).setText("Road");
        naming.findViewById(R.id.md_dialog_positive).performClick();
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID}, MediaStore.Audio.Playlists.NAME + " = ?", new String[]{"Road"}, null)) {
            cursor.moveToFirst();
            assertEquals(Arrays.asList(b), songsOf(cursor.getLong(0)));
        }
        assertFalse(naming.isShowing());
    }
}
