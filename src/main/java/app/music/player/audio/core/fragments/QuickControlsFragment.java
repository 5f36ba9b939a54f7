/*
 * Builds one panel holding the mini player bar and an embedded now-playing screen, and keeps the
 * bar's title, artist and play/pause icon in step with playback. On every start it registers with
 * the host BaseActivity and then refreshes at once. onMetaChanged sets the texts and then calls
 * onStateChanged to set the icon. The buttons act on PlaybackQueue.service only while one is
 * bound. The static quickControlsView is pointed at this fragment's bar on create and on resume.
 */
package app.music.player.audio.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.music.player.audioplayer.equalizer.Acitivitices.BaseActivity;
import com.music.player.audioplayer.equalizer.R;

import app.equalizer.util.NavigationHelper;
import app.music.player.audio.core.listeners.PlaybackListener;
import app.music.player.core.common.nowplaying.NowPlayingFragment;
import app.playback.remote.model.Song;
import app.playback.remote.queue.PlaybackQueue;

/**
 * The sliding panel: the mini player bar (title, artist and play/pause; a tap opens now playing),
 * and now playing beneath it, which the expanded panel shows.
 */
public class QuickControlsFragment extends Fragment implements PlaybackListener {
    /**
     * Static, so it is shared by all instances: it holds the bar of whichever panel was created or
     * resumed last.
     */
    public static View quickControlsView;
    public TextView title;
    public TextView artist;
    public ImageView playPause;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole panel is returned as the fragment's view, while the listeners are attached to
        // the bar inside it.
        View panel = inflater.inflate(R.layout.fragment_quick_controls_panel, container, false);
        View view = panel.findViewById(R.id.quick_controls_bar);
        quickControlsView = view;
        title = view.findViewById(R.id.song_title);
        artist = view.findViewById(R.id.song_artist);
        playPause = view.findViewById(R.id.play_pause);
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing while no service is bound.
                if (PlaybackQueue.service != null) PlaybackQueue.service.togglePause();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.openNowPlaying(getActivity(), false);
            }
        });
        // A fresh NowPlayingFragment is embedded each time the view is created; replace drops any
        // one already in the container.
        getChildFragmentManager().beginTransaction().replace(R.id.nowplaying_container, new NowPlayingFragment()).commit();
        return panel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen that comes back to the front takes the shared bar back.
        quickControlsView = getView().findViewById(R.id.quick_controls_bar);
    }

    @Override
    public void onStart() {
        super.onStart();
        // BaseActivity clears its listeners on every stop.
        ((BaseActivity) getActivity()).addListener(this);
        // Refreshes at once, because no broadcasts reached this fragment while it was stopped and
        // off the listener list.
        onMetaChanged();
    }

    @Override
    public void onMetaChanged() {
        Song song = (Song) PlaybackQueue.getCurrent();
        // With nothing loaded, the bar keeps the text and icon it already had.
        if (song == null) return;
        title.setText(song.title);
        artist.setText(song.artistName);
        onStateChanged();
    }

    @Override
    public void onStateChanged() {
        // No bound service counts as not playing, so the play icon is shown.
        boolean playing = PlaybackQueue.service != null && PlaybackQueue.service.isPlaying();
        playPause.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    /**
     * Queue changes and refreshes leave the bar as it is.
     */
    @Override
    public void onPlaylistChanged() {
    }

    @Override
    public void onRefresh() {
    }
}
