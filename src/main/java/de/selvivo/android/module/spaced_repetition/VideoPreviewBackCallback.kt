/*
 * Back-press callback, enabled from construction, that passes every back press to the activity's
 * player fragment through finishWithPlayerRelease.
 */
package de.selvivo.android.module.spaced_repetition

import androidx.activity.OnBackPressedCallback

class VideoPreviewBackCallback(private val activity: PeldaToVideoPreviewActivity) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.playerFragment.finishWithPlayerRelease(activity)
    }

}
