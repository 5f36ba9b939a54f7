package app.dialogs;

import androidx.fragment.app.DialogFragment;

/**
 * Adds the given songs to a playlist the user picks, or to a new one.
 */
public class AddToPlaylistDialog extends DialogFragment {
    public static AddToPlaylistDialog newInstance(long[] songIds) {
        throw new UnsupportedOperationException("TODO");
    }
}
