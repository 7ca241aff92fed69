/*
 * Ignores its input and returns null for every item it receives.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

object NullItemKey : (Any?) -> Void? {
    override fun invoke(data: Any?): Void? {
        return null
    }
}
