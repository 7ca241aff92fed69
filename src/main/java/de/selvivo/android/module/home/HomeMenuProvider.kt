/*
 * Supplies the toolbar menu for HomeFragment. It inflates the menu, passes it to the fragment and
 * refreshes the badge, then on each prepare sets item visibility, title and up arrow by tab and
 * quiz state.
 */
package de.selvivo.android.module.home

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.core.view.MenuProvider

import de.selvivo.android.app.presentation.home.BookmatcherActivity
import de.selvivo.android.hew.R
import de.selvivo.android.ui.BottomTabBaseActivity

class HomeMenuProvider(
  private val homeFragment: HomeFragment
) : MenuProvider {

  override fun onMenuItemSelected(menuItem: MenuItem): Boolean = with(homeFragment) {
    when (menuItem.itemId) {
      android.R.id.home ->
        handleBackPress()
      R.id.action_bookmatcher ->
        startActivity(Intent(context, BookmatcherActivity::class.java))
      R.id.action_search ->
        mediators.d(Bundle())
    }
    // Every selection, including ids not listed above, is reported as handled.
    return true
  }

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    menuInflater.inflate(R.menu.context_home_menu, menu)
    homeFragment.run {
      setMenu(menu)
      refreshBadge()
    }
  }

  override fun onPrepareMenu(menu: Menu) {
    val bookmatcherMenuItem = menu.findItem(R.id.action_bookmatcher)
    // Both items are made visible on every prepare, and only the quiz overview branch below hides
    // them again.
    bookmatcherMenuItem?.isVisible = true

    val searchMenuItem = menu.findItem(R.id.action_search)
    searchMenuItem?.isVisible = true

    // With no activity attached, the method stops here, leaving both items visible and the action
    // bar untouched.
    val baseActivity = homeFragment.activity as BottomTabBaseActivity? ?: return
    // On any other tab, the title and up arrow are left as they are.
    if (baseActivity.selectedTabIndex == HomeMedActivity.HOME_TAB) {
      // The quiz overview gets an up arrow, the spaced-repetition title and no search or
      // bookmatcher, while the plain home view gets the home title and no up arrow.
      if (homeFragment.isQuizOverviewShown) {
        homeFragment.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        homeFragment.supportActionBar?.title =
          homeFragment.resources.getString(R.string.spaced_repetition)
        searchMenuItem?.isVisible = false
        bookmatcherMenuItem?.isVisible = false
      } else {
        homeFragment.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        homeFragment.supportActionBar?.title =
          homeFragment.resources.getString(R.string.action_home)
      }
    }
  }
}
