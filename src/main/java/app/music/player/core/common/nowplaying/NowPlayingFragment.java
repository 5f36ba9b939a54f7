/*
 * Shows the current song from PlaybackQueue and sends the user's taps and seeks to the bound
 * playback service. onCreateView finds the views and wires previous, next, play/pause, the
 * favourite toggle and the seek bar. onStart registers with the host BaseActivity, loads the
 * current song through onMetaChanged and starts a once-a-second progress update, which onStop
 * removes. The song field keeps the track last loaded, so the favourite toggle acts on that track.
 */
package app.music.player.core.common.nowplaying;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.music.player.audioplayer.equalizer.Acitivitices.BaseActivity;
import com.music.player.audioplayer.equalizer.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.equalizer.util.AppUtils;
import app.equalizer.util.ArtworkLoader;
import app.music.player.audio.core.listeners.PlaybackListener;
import app.playback.remote.IPlaybackService;
import app.playback.remote.model.Song;
import app.playback.remote.queue.PlaybackQueue;
import app.storage.FavoriteStore;

/**
 * The full now-playing screen: art, title, artist, album, position, the transport buttons and a
 * favourite toggle.
 */
public class NowPlayingFragment extends Fragment implements PlaybackListener {
    public ImageView albumArt;
    public TextView title;
    public TextView artist;
    public TextView album;
    public SeekBar progress;
    public ImageView playPause;
    public CheckBox favourite;
    /**
     * Set by onMetaChanged; it is null until a track is loaded, and while it is null the favourite
     * toggle does nothing.
     */
    public Song song;

    /** Moves the position bar once a second while the screen is shown. */
    public final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            // With no bound service the bar stays where it is, but the next update is still
            // scheduled.
            if (PlaybackQueue.service != null) progress.setProgress(PlaybackQueue.service.position());
            // Reposts itself every 1000 ms until onStop removes it, so it must be posted only once
            // per start.
            progress.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_now_playing, container, false);
        albumArt = view.findViewById(R.id.album_art);
        title = view.findViewById(R.id.song_title);
        artist = view.findViewById(R.id.song_artist);
        album = view.findViewById(R.id.song_album);
        progress = view.findViewById(R.id.song_progress);
        playPause = view.findViewById(R.id.play_pause);
        favourite = view.findViewById(R.id.favourite);
        // Each transport button does nothing while no service is bound.
        view.findViewById(R.id.previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlaybackQueue.service != null) PlaybackQueue.service.prev();
            }
        });
        view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlaybackQueue.service != null) PlaybackQueue.service.next();
            }
        });
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlaybackQueue.service != null) PlaybackQueue.service.togglePause();
            }
        });
        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (song == null) return;
                FavoriteStore store = new FavoriteStore(getContext());
                // The checkbox has already flipped by the time the click arrives, so its new state
                // decides whether to add or remove the favourite.
                if (favourite.isChecked()) store.addFavorite(song.id);
                else store.removeFavorite(song.id);
            }
        });
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
                // Only the user's drags seek; setProgress from the update loop also fires this
                // callback, with fromUser false, and is ignored.
                if (fromUser && PlaybackQueue.service != null) PlaybackQueue.service.seek(position);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // BaseActivity clears its listeners on every stop.
        ((BaseActivity) getActivity()).addListener(this);
        onMetaChanged();
        // post queues the first update on the view's message queue instead of running it now.
        progress.post(updateProgress);
    }

    @Override
    public void onStop() {
        // Removed before super.onStop, so no update is left running after the fragment stops.
        progress.removeCallbacks(updateProgress);
        super.onStop();
    }

    @Override
    public void onMetaChanged() {
        // song is replaced even with null, so after that a favourite tap has no effect, while the
        // views keep showing the previous track.
        song = (Song) PlaybackQueue.getCurrent();
        if (song == null) return;
        title.setText(song.title);
        artist.setText(song.artistName);
        album.setText(song.albumName);
        // The art is loaded by album id through ImageLoader, using the shared display options.
        ImageLoader.getInstance().displayImage(AppUtils.albumArtUri(song.albumId).toString(), albumArt,
                ArtworkLoader.displayOptions);
        // A new FavoriteStore is asked each time, so the checkbox shows the stored state for this
        // id.
        favourite.setChecked(new FavoriteStore(getContext()).isFavorite(song.id));
        // The seek bar runs from 0 to the song's duration, and both the update loop and seeks use
        // that range.
        progress.setMax(song.duration);
        onStateChanged();
    }

    @Override
    public void onStateChanged() {
        IPlaybackService service = PlaybackQueue.service;
        playPause.setImageResource(service != null && service.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    @Override
    public void onPlaylistChanged() {
    }

    @Override
    public void onRefresh() {
    }
}
