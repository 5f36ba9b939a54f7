// Stand-in for Google Cast's SessionManager: there is no cast device, so it only keeps its
// listeners and the current session. The host side (a run or a test) starts and ends sessions.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener<Session>> listeners = new ArrayList<>();
    private CastSession current;

    public void addSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.remove(listener);
    }

    public CastSession getCurrentCastSession() {
        return current;
    }

    /** Host side: a cast device accepted a session. */
    public void startSession(CastSession session) {
        for (SessionManagerListener<Session> l : new ArrayList<>(listeners)) l.onSessionStarting(session);
        current = session;
        for (SessionManagerListener<Session> l : new ArrayList<>(listeners)) l.onSessionStarted(session, session.getSessionId());
    }

    /** Host side: the current session ended with the given error code (0 for none). */
    public void endCurrentSession(int error) {
        // Listeners run at once, on the caller's thread, in the order added; in Google Cast,
        // sessions end through the device and endCurrentSession(boolean stopCasting).
        CastSession session = current;
        if (session == null) return;
        for (SessionManagerListener<Session> l : new ArrayList<>(listeners)) l.onSessionEnding(session);
        current = null;
        for (SessionManagerListener<Session> l : new ArrayList<>(listeners)) l.onSessionEnded(session, error);
    }
}
