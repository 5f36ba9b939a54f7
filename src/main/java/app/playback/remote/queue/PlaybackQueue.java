/*
 * Gives the app static calls into the playback service. bind starts and binds MusicService and
 * returns a token that unbind uses later. Every command goes through the static service field and
 * does nothing while that field is null. shuffleAll reads every song id from the media store and
 * hands them to the service to play in random order.
 */
package app.playback.remote.queue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.provider.MediaStore;

import com.music.player.audioplayer.equalizer.Service.MusicService;

import app.playback.remote.IPlaybackService;
import app.util.types.SortOrder;

/**
 * A static front end to the bound playback service. Commands are dropped while no service is
 * connected.
 */
public class PlaybackQueue {
    /**
     * Nothing in this class assigns it, so it must be set from outside; until then every command
     * is dropped.
     */
    public static IPlaybackService service;

    /** Starts the service, so it outlives the bindings, and binds the activity to it. */
    public static ServiceToken bind(Activity activity, ServiceConnection connection) {
        Intent intent = new Intent(activity, MusicService.class);
        activity.startService(intent);
        // When binding fails the call returns null, and unbind must not receive that, because it
        // reads token.context.
        if (!activity.bindService(intent, connection, Context.BIND_AUTO_CREATE)) return null;
        return new ServiceToken(activity, connection);
    }

    public static void unbind(ServiceToken token) {
        token.context.unbindService(token.connection);
    }

    /**
     * Only ids, position and shuffle reach the service; context, sourceId and sourceType are not
     * used here.
     */
    public static void playAll(Context context, long[] ids, int position, long sourceId, SortOrder sourceType, boolean shuffle) {
        if (service != null) service.open(ids, position, shuffle);
    }

    public static void addToQueue(Context context, long[] ids, long sourceId, SortOrder sourceType) {
        // The ids are added to the end of the queue; the service starts playback itself only if
        // nothing was loaded.
        if (service != null) service.enqueue(ids);
    }

    /** Plays every song of the media store once, in a shuffled order. */
    public static void shuffleAll(Context context) {
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, null, null, null)) {
            // An empty library or a null cursor returns without touching the queue.
            if (c == null || c.getCount() == 0) return;
            long[] ids = new long[c.getCount()];
            // Ids are collected in the store's order; the true shuffle flag makes the service
            // shuffle them and start at the first one.
            for (int i = 0; c.moveToNext(); i++) ids[i] = c.getLong(0);
            playAll(context, ids, 0, -1, SortOrder.NA, true);
        }
    }

    public static void reset() {
        // The service's stop clears the whole queue and resets the player.
        if (service != null) service.stop();
    }

    public static void load(String path) {
        // The file is appended to the queue and loaded but not started; play must follow.
        if (service != null) service.openFile(path);
    }

    public static void play() {
        if (service != null) service.play();
    }

    /** What is loaded, or null when nothing is. */
    public static Object getCurrent() {
        return service == null ? null : service.getCurrent();
    }

    public static int getSessionId() {
        // Read from the service's static field, so it works without a bound service; the value is
        // 0 until a MusicService has been created.
        return MusicService.sessionId;
    }

    public static final class ServiceToken {
        public final Context context;
        public final ServiceConnection connection;

        public ServiceToken(Context context, ServiceConnection connection) {
            this.context = context;
            this.connection = connection;
        }
    }
}
