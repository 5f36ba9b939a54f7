package app.music.player.audio.core.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The mini player bar in the sliding panel.
 */
public class QuickControlsFragment extends Fragment {
    public static View quickControlsView;
}
