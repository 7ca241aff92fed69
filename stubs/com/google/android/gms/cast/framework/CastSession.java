// Stand-in for the Cast framework's com.google.android.gms.cast.framework.CastSession
// (play-services-cast-framework; not served): a session with a Cast device and its media client.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    CastSession() {
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    /** No device is ever found, so no session is connected and none has a device. */
    public boolean isConnected() {
        return false;
    }

    public CastDevice getCastDevice() {
        return null;
    }
}
