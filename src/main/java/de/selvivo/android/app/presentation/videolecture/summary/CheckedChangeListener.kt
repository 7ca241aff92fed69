package de.selvivo.android.app.presentation.videolecture.summary

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.module.qbank.QbankHomeAdapter
import app.core2.AppPreferences

internal class CheckedChangeListener(
    private val target: Any,
    private val action: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(view: CompoundButton, state: Boolean) {
        // The action decides how the target is cast: 0 needs AppPreferences, 1 a QbankHomeAdapter,
        // and any other value a Chip. A mismatched target throws ClassCastException.
        when (action) {
            0 -> {
                val p = target as AppPreferences
                // With no current user or no uId, the toggle is not saved.
                val user = SelvivoApplication.instance.getCurrentUser()
                    ?: return
                val id = user.uId ?: return
                p.setSummaryNoteOnFor(id, state)
            }
            1 -> QbankHomeAdapter.onChartToggleChanged(target as QbankHomeAdapter, view, state)
            // R8 merged Material Chip's own internal checked-change lambda here (Chip.g); it has no
            // public name and the app never builds this listener with another action.
            // else -> Chip.g(target as Chip, view, state)
        }
    }
}
