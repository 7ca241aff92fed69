/*
 * The exception type used for a download that did not succeed, with an optional message.
 */
package de.selvivo.android.app.core.download

class FailedDownloadException(message: String?) : Exception(message) {
    companion object {
        private const val serialVersionUID = -5760373399068936730L
    }
}
