// Stand-in for the Cast framework's com.google.android.gms.cast.framework.SessionManager
// (play-services-cast-framework; not served): no device is found, so no session starts and there is
// never a current one.
package com.google.android.gms.cast.framework;

public class SessionManager {
    private CastSession currentCastSession;

    SessionManager() {
    }

    public CastSession getCurrentCastSession() {
        return currentCastSession;
    }

    public void endCurrentSession(boolean stopCasting) {
        currentCastSession = null;
    }
}
