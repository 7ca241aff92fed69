package de.selvivo.android.app.presentation.search

import androidx.fragment.app.Fragment

/**
 * One tab of the search pager: its title, its icon and its page.
 */
class SearchTab(val title: String, val iconRes: Int, val fragment: Fragment)
