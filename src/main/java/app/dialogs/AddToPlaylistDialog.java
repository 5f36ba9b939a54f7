/*
 * Shows a single-choice list. Its first row leads to a name prompt, and the other rows are the
 * playlists read through ListTabFragment.queryNames. The song ids travel in the fragment arguments
 * under "songs", so the dialog must be created through newInstance. Picking an existing playlist
 * hands the ids and that playlist's id to PlaylistManager. The new-playlist path creates the
 * playlist first and then adds the songs to its id.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.fragments.ListTabFragment;
import app.music.player.core.common.dataloaders.PlaylistManager;
import dialog.choice.ChoiceAdapter;
import dialog.choice.DialogBuilder;

/**
 * Adds the given songs to a playlist the user picks, or to a new one.
 */
public class AddToPlaylistDialog extends DialogFragment {
    public static AddToPlaylistDialog newInstance(long[] songIds) {
        AddToPlaylistDialog dialog = new AddToPlaylistDialog();
        Bundle args = new Bundle();
        // Stored under the key that onCreateDialog reads back, and kept in the arguments when the
        // fragment is recreated.
        args.putLongArray("songs", songIds);
        dialog.setArguments(args);
        return dialog;
    }

    /** A "new playlist" row, then the user's playlists by name. */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = requireActivity();
        final long[] songs = requireArguments().getLongArray("songs");
        // ids stays one shorter than names, since only names gets the extra first row.
        // ids.get(position - 1) depends on that offset, so row 2 maps to ids index 1.
        final List<Long> ids = new ArrayList<>();
        List<CharSequence> names = new ArrayList<>();
        names.add("New playlist...");
        ListTabFragment.queryNames(activity, MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, ids, names);

        return new DialogBuilder.Builder(activity)
                .title("Add to playlist")
                .items(names)
                .itemsCallbackSingleChoice(-1, new ChoiceAdapter.SelectionListener() {
                    @Override
                    public boolean onSelected(DialogBuilder dialog, View itemView, int position, CharSequence text, boolean longClick) {
                        if (position == 0) {
                            showNewPlaylistDialog(activity, songs);
                        } else {
                            PlaylistManager.addToPlaylist(activity, songs, ids.get(position - 1));
                        }
                        return true;
                    }
                })
                .build();
    }

    /** Asks for a name, then creates the playlist and adds the songs (maybe none) to it. */
    public static DialogBuilder showNewPlaylistDialog(final Activity activity, final long[] songs) {
        // The text is read only when Create is tapped, so the name as typed at that moment is
        // used.
        final EditText name = new EditText(activity);
        name.setHint("Playlist name");
        return new DialogBuilder.Builder(activity)
                .title("New playlist")
                .customView(name)
                .positiveText("Create")
                .negativeText("Cancel")
                .onPositive(new DialogBuilder.ButtonCallback() {
                    @Override
                    public void onClick(DialogBuilder dialog, DialogBuilder.Action which) {
                        // The new playlist's id goes straight to addToPlaylist in the same
                        // callback, so the songs follow the creation.
                        long playlistId = PlaylistManager.createPlaylist(activity, name.getText().toString());
                        PlaylistManager.addToPlaylist(activity, songs, playlistId);
                    }
                })
                .show();
    }
}
