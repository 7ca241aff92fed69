/*
 * Returns contentType applied to items[p1]; an index outside items throws
 * IndexOutOfBoundsException.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

class ContentTypeAtIndexLambda5(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return contentType.invoke(items[p1])
    }
}
