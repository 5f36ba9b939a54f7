package app.playback.remote;

import android.os.IBinder;

/**
 * The playback service's binder interface.
 */
public interface IPlaybackService {
    class PlaybackServiceStub {
        public static IPlaybackService asInterface(IBinder binder) {
            throw new UnsupportedOperationException("TODO");
        }
    }
}
