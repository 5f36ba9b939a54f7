/*
 * Callbacks that screens implement to redraw themselves on playback events: queue changes, track
 * changes, general refreshes and play-state changes.
 */
package app.music.player.audio.core.listeners;

/**
 * The playback broadcasts that BaseActivity passes on to its listeners.
 */
public interface PlaybackListener {
    void onPlaylistChanged();

    void onMetaChanged();

    void onRefresh();

    void onStateChanged();
}
