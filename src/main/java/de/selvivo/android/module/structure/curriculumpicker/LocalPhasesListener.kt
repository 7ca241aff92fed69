package de.selvivo.android.module.structure.curriculumpicker

import de.selvivo.android.model.Phase
import io.realm.Realm

/**
 * Publishes the loaded phases to the view model.
 */
internal class LocalPhasesListener(
    private val viewModel: CurriculumSwitchViewModel
) : (Realm, List<Phase>) -> Unit {

    override fun invoke(realm: Realm, result: List<Phase>) {
        // Each callback replaces the whole published list, so an empty result clears it.
        viewModel.phasesSource.value = result
    }
}
