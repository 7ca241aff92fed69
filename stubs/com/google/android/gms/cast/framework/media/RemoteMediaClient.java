// Stand-in for the Cast framework's com.google.android.gms.cast.framework.media.RemoteMediaClient
// (play-services-cast-framework; not served): the media on a Cast device; nothing is sent.
package com.google.android.gms.cast.framework.media;

public class RemoteMediaClient {
    public RemoteMediaClient() {
    }

    public void togglePlayback() {
    }
}
