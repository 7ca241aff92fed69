package de.selvivo.android.player

import android.content.Context
import androidx.media3.common.Player

/**
 * The listener SelvivoPlayer adds to its ExoPlayer, written from that one caller; the first commit
 * holds none of its callbacks, so it keeps Player.Listener's defaults.
 */
class PlayerEventListener(private val player: SelvivoPlayer, private val context: Context) : Player.Listener
