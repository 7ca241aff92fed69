// Stand-in for play-services-cast's com.google.android.gms.cast.CastDevice (not served): the Cast
// device of a session.
package com.google.android.gms.cast;

public class CastDevice {
    private final String friendlyName;

    CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
