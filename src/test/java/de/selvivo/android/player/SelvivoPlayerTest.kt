package de.selvivo.android.player

import androidx.media3.common.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SelvivoPlayerTest {

    private fun track(url: String?, captions: List<String?>?) =
        TrackMetadata(1, "Lecture", "Author", url, "", 60, captions)

    @Test
    fun aTrackWithoutMediaGoesToOnNoMediaSourceAndOneWithMediaIsPrepared() {
        val player = SelvivoPlayer(RuntimeEnvironment.getApplication())
        var noMedia = 0
        player.setListener(object : SelvivoPlayer.PlaybackListener {
            override fun onNoMediaSource() {
                noMedia++
            }
        })
        try {
            // No URL, with captions or without: the listener hears of it and nothing is prepared.
            player.setTracks(arrayListOf(track("", null)))
            player.setTracks(arrayListOf(track(null, listOf("http://localhost/c.vtt"))))
            assertEquals(2, noMedia)
            assertEquals(Player.STATE_IDLE, player.exoPlayer.playbackState)

            // A URL with a caption and an empty caption slot: the sources are prepared, the listener stays silent.
            player.setTracks(arrayListOf(track("http://localhost/v.mp4", listOf("http://localhost/c.vtt", ""))))
            assertEquals(2, noMedia)
            assertNotEquals(Player.STATE_IDLE, player.exoPlayer.playbackState)
        } finally {
            player.release()
        }
    }
}
