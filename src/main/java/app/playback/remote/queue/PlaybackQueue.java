package app.playback.remote.queue;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;

import app.playback.remote.IPlaybackService;
import app.util.types.SortOrder;

/**
 * A static front end to the bound playback service.
 */
public class PlaybackQueue {
    public static IPlaybackService service;

    public static ServiceToken bind(Activity activity, ServiceConnection connection) {
        throw new UnsupportedOperationException("TODO");
    }

    public static void unbind(ServiceToken token) {
        throw new UnsupportedOperationException("TODO");
    }

    public static void playAll(Context context, long[] ids, int position, long sourceId, SortOrder sourceType, boolean shuffle) {
        throw new UnsupportedOperationException("TODO");
    }

    public static void addToQueue(Context context, long[] ids, long sourceId, SortOrder sourceType) {
        throw new UnsupportedOperationException("TODO");
    }

    public static void shuffleAll(Context context) {
        throw new UnsupportedOperationException("TODO");
    }

    public static void reset() {
        throw new UnsupportedOperationException("TODO");
    }

    public static void load(String path) {
        throw new UnsupportedOperationException("TODO");
    }

    public static void play() {
        throw new UnsupportedOperationException("TODO");
    }

    /** What is loaded, or null when nothing is. */
    public static Object getCurrent() {
        throw new UnsupportedOperationException("TODO");
    }

    public static int getSessionId() {
        throw new UnsupportedOperationException("TODO");
    }

    public static final class ServiceToken {
    }
}
