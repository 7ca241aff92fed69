/*
 * Appends each string it receives to the shared builder, followed by a newline.
 */
package de.selvivo.android.app.presentation.videolecture.transcript

internal class TranscriptLineAppender(private val builder: StringBuilder) : (String) -> Unit {
    override fun invoke(line: String) {
        builder.append(line)
        builder.append("\n")
    }
}
