/*
 * Defines the calls that screens and the cast server make on the playback service. Its binder
 * hands the same service object to clients in the same process. asInterface returns the wrapped
 * service only when the binder is a PlaybackServiceStub, and null otherwise.
 */
package app.playback.remote;

import android.os.Binder;
import android.os.IBinder;

import app.playback.remote.model.Song;

/**
 * The playback service's binder interface.
 */
public interface IPlaybackService {
    void open(long[] ids, int position, boolean shuffle);

    void enqueue(long[] ids);

    void openFile(String path);

    void play();

    void stop();

    void next();

    void prev();

    void togglePause();

    void seek(int position);

    boolean isPlaying();

    int position();

    /** The loaded track, or null when nothing is loaded. */
    Song getCurrent();

    /** The file of the loaded track. */
    String getPath();

    /** A local binder: the service lives in the app's own process. */
    class PlaybackServiceStub extends Binder {
        /**
         * The service that asInterface hands back; the stub holds a strong reference to it.
         */
        public final IPlaybackService service;

        public PlaybackServiceStub(IPlaybackService service) {
            this.service = service;
        }

        public static IPlaybackService asInterface(IBinder binder) {
            // A binder from another process arrives as a proxy, not a PlaybackServiceStub, so
            // callers get null and must check for it.
            return binder instanceof PlaybackServiceStub ? ((PlaybackServiceStub) binder).service : null;
        }
    }
}
