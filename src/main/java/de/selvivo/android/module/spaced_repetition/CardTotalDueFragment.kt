/*
 * Shows the due-question summary card with a button for answering due questions. onCreateView
 * finds the card in the inflated layout, binds it and keeps it in the binding field.
 * showDueSummary then fills in the counts, wires the caller's listener, and enables the button
 * only when something is due.
 */
package de.selvivo.android.module.spaced_repetition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.ui.binding.MaterialsFragmentBinding
import app.ui.binding.PeldaToCardBinding
import de.selvivo.android.app.presentation.videolecture.NavigationClickListener
import de.selvivo.android.hew.R
import app.peldato.PeldaToCard
import androidx.viewbinding.ViewBindings as ViewLookup

class CardTotalDueFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; while it is null, showDueSummary
     * changes nothing.
     */
    private var binding: MaterialsFragmentBinding? = null

    fun showDueSummary(
        peldaTo: PeldaToCard,
        clickListener: NavigationClickListener
    ) {

        (binding?.recycler as PeldaToCardBinding?)?.apply {
            headerIcon.visibility = View.GONE
            headerTitle.text = getString(R.string.total_due)
            headerSubtitle.text = getString(R.string.total_due_sub_title)
            questionsLayout.visibility = View.VISIBLE
            questionsForTodayText.text = peldaTo.questionsForToday.toString()
            dueText.text = peldaTo.due.toString()
            overdueText.text = peldaTo.overdue.toString()
            longOverdueText.text = peldaTo.longOverdue.toString()

            // questionsForToday is shown but not counted here: due 0, overdue 2 and longOverdue 0
            // enable the button, while all three at 0 disable it.
            val isEnabled = peldaTo.due +
                peldaTo.overdue +
                peldaTo.longOverdue > 0

            // The button may be absent from the bound card, and in that case no listener is set.
            reviewDueButton?.apply {
                text = getString(R.string.answer_due_questions)
                setOnClickListener(clickListener)
                this.isEnabled = isEnabled
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_card_total_due, container, false)
        // A missing card fails fast, naming its resource, instead of leaving a null binding.
        val card = ViewLookup.findChildViewById<View>(view, R.id.stacked_spaced_repetition_card)
        if (card == null) {
            val resourceName = view.resources.getResourceName(R.id.stacked_spaced_repetition_card)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val cardBinding = PeldaToCardBinding.bind(card)
        binding = MaterialsFragmentBinding(0, view as FrameLayout, cardBinding)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
