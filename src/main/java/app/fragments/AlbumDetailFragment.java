package app.fragments;

import androidx.fragment.app.Fragment;

public class AlbumDetailFragment extends Fragment {
    public static AlbumDetailFragment newInstance(long id, boolean transition, String transitionName) {
        throw new UnsupportedOperationException("TODO");
    }
}
