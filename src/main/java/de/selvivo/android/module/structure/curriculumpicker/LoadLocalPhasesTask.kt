package de.selvivo.android.module.structure.curriculumpicker

import de.selvivo.android.model.Phase

/**
 * Loads the top-level phases (no parents, order other than -1), sorted by order.
 */
internal class LoadLocalPhasesTask(
    private val viewModel: CurriculumSwitchViewModel
) {

    fun run() {
        val query = viewModel.realmHelper.where2(Phase::class.java)
            .isEmpty("parents")
            .notEqualTo("order", -1)
            .sort("order")
        // Results arrive later through the listener, not from run(); phases with order -1 never
        // reach the view model.
        viewModel.realmHelper.findAllAsyncWithListener(Phase::class.java, query, onComplete = LocalPhasesListener(viewModel))
    }
}
