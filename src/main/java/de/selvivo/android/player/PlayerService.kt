package de.selvivo.android.player

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The playback service SelvivoPlayer stops on release, written from that one caller: nothing in the
 * first commit starts or binds it.
 */
class PlayerService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
