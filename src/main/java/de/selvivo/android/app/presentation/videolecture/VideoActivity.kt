/*
 * Base for lecture screens, giving each subclass a LectureViewModel from Koin's viewModel
 * delegate.
 */
package de.selvivo.android.app.presentation.videolecture

import de.selvivo.android.ui.RequestedOrientationActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class VideoActivity : RequestedOrientationActivity() {

    val lectureViewModel: LectureViewModel by viewModel()
}
