/*
 * Holds the selected type and status strings until apply returns them.
 */
package de.selvivo.android.app.presentation.studyplanner.filter

import androidx.lifecycle.ViewModel

class StudyPlannerFilterViewModel : ViewModel() {

    var type: String = Types.ALL.type
    var status: String = Status.ALL.status
}
