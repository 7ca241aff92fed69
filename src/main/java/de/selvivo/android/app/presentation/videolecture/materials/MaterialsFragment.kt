package de.selvivo.android.app.presentation.videolecture.materials

import androidx.fragment.app.Fragment

/**
 * The lecture's learning materials page in the lecture overlay. Written from its one caller,
 * VideoLectureOverlayFragment, which creates it with the "lecture_uid" argument and shows it in
 * its fragment container.
 */
class MaterialsFragment : Fragment()
