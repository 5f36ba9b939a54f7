package app.music.player.core.common.nowplaying;

import androidx.fragment.app.Fragment;

/**
 * The full now-playing screen.
 */
public class NowPlayingFragment extends Fragment {
}
