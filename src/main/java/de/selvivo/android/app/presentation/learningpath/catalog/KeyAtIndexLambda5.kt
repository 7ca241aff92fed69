/*
 * Returns the key function's result for items[p1]; an out-of-range index throws.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

class KeyAtIndexLambda5(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return key.invoke(items[p1])
    }
}
