// Stand-in for Google Cast's Session: one connection to a cast device, known by its id.
package com.google.android.gms.cast.framework;

public class Session {
    private final String sessionId;

    public Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
