package markdown

import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.core.CorePlugin

/**
 * The Markwon plugins the app renders learning objectives with, written from its one caller
 * (LearningObjectivesAdapter): Markwon's core plugin (emphasis, headings, lists, links, code).
 */
object TextPlugins {
    fun defaultPlugins(): MarkwonPlugin = CorePlugin.create()
}
