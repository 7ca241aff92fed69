// Stand-in for the Cast framework's com.google.android.gms.cast.framework.CastButtonFactory
// (play-services-cast-framework; not served): no Cast device is ever found, so the button is left
// as it is.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton mediaRouteButton) {
    }
}
