// Stand-in for Google Cast's CastSession: a session with a cast device; there is no device here.
package com.google.android.gms.cast.framework;

public class CastSession extends Session {
    public CastSession(String sessionId) {
        super(sessionId);
    }
}
