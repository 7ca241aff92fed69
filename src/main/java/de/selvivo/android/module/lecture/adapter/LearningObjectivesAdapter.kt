/*
 * Renders each learning objective's Markdown text into a list row with one Markwon instance, built
 * once with the shared text plugins. Rows are inflated by hand, checked for two required child
 * views and wrapped in a MultiRootBinding rooted at the row's RelativeLayout.
 */
package de.selvivo.android.module.lecture.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.MultiRootBinding
import de.selvivo.android.hew.R
import de.selvivo.android.model.LearningObjective
import io.noties.markwon.Markwon
import markdown.TextPlugins

/**
 * Adapter to show every
 * [learning objective][LearningObjective]
 * on a list item.
 */
class LearningObjectivesAdapter(
    context: Context, private val learningObjectives: List<LearningObjective>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val textRenderer = Markwon.builder(context)
      .usePlugin(TextPlugins.defaultPlugins())
      .build()

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val objectiveHolder = holder as ObjectiveViewHolder
    val objective = learningObjectives[position]

    // Parsing and rendering happen on each bind, so a recycled row always gets the text of its new
    // position.
    val document = textRenderer.parse(objective.text)
    val text = textRenderer.render(document)

    textRenderer.setParsedMarkdown(objectiveHolder.binding.contentView as TextView, text)
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(viewGroup.context)
    val view = inflater.inflate(R.layout.listitem_learning_objective, viewGroup, false)
    val layout = view as RelativeLayout
    // missingId tracks which required view was not found: the divider if it is absent, else the
    // title, so the error names the first missing one.
    var missingId = R.id.chapter_divider
    if (ViewBindings.findChildViewById<View>(view, R.id.chapter_divider) != null) {
      missingId = R.id.title
      val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
      if (title != null) {
        // Only the title is bound; the divider is checked for but not kept.
        val binding = MultiRootBinding(3, title, layout)
        return ObjectiveViewHolder(binding)
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    // Reached when either view is absent; the message carries the missing view's full resource
    // name.
    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
  }

  override fun getItemCount(): Int {
    return learningObjectives.size
  }

  class ObjectiveViewHolder(
    val binding: MultiRootBinding
  ) : RecyclerView.ViewHolder(binding.relativeLayout)
}
