package app.fragments;

import androidx.fragment.app.Fragment;

public class ArtistDetailFragment extends Fragment {
    public static ArtistDetailFragment newInstance(long id, boolean transition, String transitionName) {
        throw new UnsupportedOperationException("TODO");
    }
}
