package de.selvivo.android.module.home

import androidx.fragment.app.Fragment

/**
 * The home screen's assignments tab (HomeMedActivity's ASSIGNMENTS_TAB). Its own file is not in
 * the tree; written from its callers, which only create it and read its activity.
 */
class AssignmentsFragment : Fragment()
