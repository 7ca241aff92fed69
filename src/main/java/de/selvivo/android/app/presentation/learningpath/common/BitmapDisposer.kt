/*
 * Acts as the cleanup result of a Compose DisposableEffect. On dispose it cancels the shared
 * coroutine scope if it is still active, then recycles the held bitmap and clears both states.
 */
package de.selvivo.android.app.presentation.learningpath.common

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

class BitmapDisposer(
    private val scope: CoroutineScope,
    private val tag: String,
    private val bitmapResource: MutableState<Bitmap?>,
    private val rawResource: MutableState<Drawable?>
) : DisposableEffectResult {
    override fun dispose() {
        with(scope) {
            if (isActive) cancel(CancellationException("$tag:OnDispose"))
        }
        with(bitmapResource) {
            // The bitmap is recycled and both states are cleared only when a bitmap is held. If
            // only the drawable has arrived, rawResource keeps its value.
            if (value != null) {
                value?.recycle()
                value = null
                rawResource.value = null
            }
        }
    }
}
