package de.selvivo.android.app.core.repository.lecture

import kotlin.jvm.internal.Ref

/**
 * Reports the resolved subtitles file path to the caller through the
 * completion handler.
 */
internal class SubtitlesReadyNotifier(
    private val completionHandler: (String?) -> Unit,
    private val subtitlesUri: Ref.ObjectRef<String?>
) {

    operator fun invoke() {
        // Null when the saver failed before storing a path.
        completionHandler.invoke(subtitlesUri.element)
    }
}
