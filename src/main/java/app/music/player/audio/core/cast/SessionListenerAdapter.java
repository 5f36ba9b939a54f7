/*
 * Implements every SessionManagerListener callback for any Session type with an empty body. A cast
 * listener can extend it and override only the events it cares about, such as session start or
 * end; every other event is ignored.
 */
package app.music.player.audio.core.cast;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

/**
 * Empty session callbacks, so a subclass overrides only the ones it needs.
 */
public class SessionListenerAdapter implements SessionManagerListener<Session> {
    /**
     * Each override here ignores all its arguments, including error and reason codes, unless a
     * subclass replaces it.
     */
    @Override
    public void onSessionStarting(Session session) {
    }

    @Override
    public void onSessionStarted(Session session, String sessionId) {
    }

    @Override
    public void onSessionStartFailed(Session session, int error) {
    }

    @Override
    public void onSessionEnding(Session session) {
    }

    @Override
    public void onSessionEnded(Session session, int error) {
    }

    @Override
    public void onSessionResuming(Session session, String sessionId) {
    }

    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {
    }

    @Override
    public void onSessionResumeFailed(Session session, int error) {
    }

    @Override
    public void onSessionSuspended(Session session, int reason) {
    }
}
