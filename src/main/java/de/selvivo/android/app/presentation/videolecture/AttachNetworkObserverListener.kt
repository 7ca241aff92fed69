/*
 * Re-prepares the fragment's video player when connectivity reports true and the player is not
 * already playing.
 */
package de.selvivo.android.app.presentation.videolecture

import androidx.lifecycle.MutableLiveData

/**
 * Observation is bound to the fragment's view lifecycle; false values and connected-while-playing
 * values do nothing.
 */
internal fun MutableLiveData<Boolean>.attachNetworkObserverListener(fragment: VideoPlayerFragment) =
        observe(fragment.viewLifecycleOwner, FunctionObserver {
            it.takeIf { isConnected -> isConnected && !fragment.videoPlayer.getIsPlaying() }
                    ?.let { fragment.videoPlayer.prepare() }
        })
