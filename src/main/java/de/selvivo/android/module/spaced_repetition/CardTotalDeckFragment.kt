/*
 * Shows a deck's total question count and a bar chart of answer counts in a card fragment.
 * onCreateView inflates the layout and checks each required child by id, throwing if any is
 * missing. It keeps the card, chart and count text in the binding field. showCorrectAnswers reads
 * the chart and text back out of that binding, writes the count, styles the chart and draws one
 * bar per item, marking the last bar with an icon. onDestroyView clears the binding, after which
 * showCorrectAnswers only finds nulls for both views.
 */
package de.selvivo.android.module.spaced_repetition

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.binding.GroupedRootBinding
import app.ui.binding.ProgressLayoutBinding
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import de.selvivo.android.hew.R
import app.peldato.PeldaToCorrectAnswers
import androidx.viewbinding.ViewBindings

class CardTotalDeckFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the chart and total text are reached
     * through its progressBar.
     */
    private var binding: ProgressLayoutBinding? = null

    fun showCorrectAnswers(correctAnswers: PeldaToCorrectAnswers) {
        // Both views come from the GroupedRootBinding built in onCreateView: the chart as
        // secondaryGroup and the deck size text as contentView.
        val configuredChart = (binding?.progressBar as GroupedRootBinding?)?.secondaryGroup as BarChart?
        val totalDeckSize = (binding?.progressBar as GroupedRootBinding?)?.contentView as TextView?

        totalDeckSize?.text = correctAnswers.meta.countQuestions.toString()

        configuredChart?.apply {
            isDoubleTapToZoomEnabled = false
            isHighlightPerTapEnabled = false
            isHighlightPerDragEnabled = false
            legend.isEnabled = false
            description.isEnabled = false
            xAxis.setDrawGridLines(false)
            xAxis.setDrawAxisLine(true)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setAvoidFirstLastClipping(false)
            xAxis.valueFormatter = PeldaToValueFormatter()
            xAxis.textSize = 20f
            xAxis.textColor = ContextCompat.getColor(
                requireContext(),
                R.color.raccoon_600
            )
            // This count is not forced, so the library may choose fewer or differently spaced
            // labels.
            xAxis.setLabelCount(6)
            xAxis.axisLineColor = ContextCompat.getColor(
                requireContext(),
                R.color.raccoon_300
            )

            // Both side axes are hidden, so values appear only as text drawn above the bars.
            axisRight.isEnabled = false
            axisRight.setDrawGridLines(false)
            axisRight.setDrawAxisLine(false)

            axisLeft.isEnabled = false
            axisLeft.setDrawGridLines(false)
            axisLeft.setDrawAxisLine(false)
            // Bars start at zero, so their heights stay proportional to the counts.
            axisLeft.axisMinimum = 0f
        }

        val entries = mutableListOf<BarEntry>()
        val correctAnswersItems = correctAnswers.items

        // The total count above is already written at this point, so an empty item list still
        // shows it beside the no-data text.
        if (correctAnswersItems.isEmpty()) {
            configuredChart?.apply {
                setNoDataText(getString(R.string.text_no_data_for_the_chart))
                clear()
            }
            return
        } else {
            // Each item becomes one bar at its index with countQuestions as its height. Only the
            // bar at lastIndex gets the crown drawable; with 4 items, that is the bar at x 3.
            correctAnswersItems.forEachIndexed { index, sesAnswers ->
                entries.add(
                    BarEntry(
                        index.toFloat(),
                        sesAnswers.countQuestions.toFloat(),
                        if (index == correctAnswersItems.lastIndex) {
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_crown
                            )
                        } else {
                            null
                        }
                    )
                )
            }
        }

        val dataSet = BarDataSet(entries, null).apply {
            valueFormatter = PeldaToValueFormatter()
            // The library picks a bar's color by its index modulo the list size, so with six
            // colors a seventh bar reuses the first.
            colors = listOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.cosmopolitan_200
                ),
                ContextCompat.getColor(
                    requireContext(),
                    R.color.le_frog_100
                ),
                ContextCompat.getColor(
                    requireContext(),
                    R.color.le_frog_300
                ),
                ContextCompat.getColor(
                    requireContext(),
                    R.color.le_frog_500
                ),
                ContextCompat.getColor(
                    requireContext(),
                    R.color.le_frog_600
                ),
                ContextCompat.getColor(
                    requireContext(),
                    R.color.le_frog_700
                ),
            )
            valueTextSize = 20f
            valueTextColor = Color.BLACK
            valueTypeface = Typeface.DEFAULT_BOLD
            setDrawValues(true)
            // The negative y offset lifts the crown icon upward so it sits above the bar.
            iconsOffset.y = -26f
        }

        val dataSets = listOf(dataSet)
        val data = BarData(dataSets)

        configuredChart?.apply {
            // Inside apply, data resolves to the local BarData, not to the chart's property, so
            // the bar width is set on the new data before it is attached.
            data.let {
                data.barWidth = 0.5f
                setData(it)
            }
            // Top padding of 32 leaves room for value labels and the icon above the tallest bar.
            setExtraOffsets(0f, 32f, 0f, 12f)
            invalidate()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the root must be a FrameLayout for the cast
        // below.
        val view = inflater.inflate(R.layout.fragment_card_total_deck, container, false)
        // The card is found first because all remaining children are searched inside it.
        val card = ViewBindings.findChildViewById<View>(view, R.id.total_deck_spaced_repetition_card)
        if (card == null) {
            val resourceName = view.resources.getResourceName(R.id.total_deck_spaced_repetition_card)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // Id of the first required child view that could not be found
        var missingId = R.id.bar_chart
        // missingId moves to the next id before each lookup, so on failure it names the first
        // child that was not found; if header_title is absent, the exception names header_title.
        val chart = ViewBindings.findChildViewById<View>(card, R.id.bar_chart) as BarChart?
        if (chart != null) {
            missingId = R.id.content_spaced_repetition
            // These lookups only confirm that the views are present; their views are not kept.
            if ((ViewBindings.findChildViewById<View>(card, R.id.content_spaced_repetition) as RelativeLayout?) != null) {
                missingId = R.id.header_subtitle
                if ((ViewBindings.findChildViewById<View>(card, R.id.header_subtitle) as TextView?) != null) {
                    missingId = R.id.header_title
                    if ((ViewBindings.findChildViewById<View>(card, R.id.header_title) as TextView?) != null) {
                        missingId = R.id.label_total_deck_size
                        if ((ViewBindings.findChildViewById<View>(card, R.id.label_total_deck_size) as TextView?) != null) {
                            missingId = R.id.layout_total_deck_size
                            if ((ViewBindings.findChildViewById<View>(card, R.id.layout_total_deck_size) as RelativeLayout?) != null) {
                                missingId = R.id.line
                                if (ViewBindings.findChildViewById<View>(card, R.id.line) != null) {
                                    missingId = R.id.total_deck_size
                                    val deckSizeText = ViewBindings.findChildViewById<View>(card, R.id.total_deck_size) as TextView?
                                    if (deckSizeText != null) {
                                        // Only the card, chart and deck size text are stored, and
                                        // the card must be a CardView or the cast fails.
                                        val content = GroupedRootBinding(card as CardView, chart, deckSizeText, 2)
                                        binding = ProgressLayoutBinding(0, view as FrameLayout, content)

                                        return binding?.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup in the chain above returned null.
        val resourceName = card.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
