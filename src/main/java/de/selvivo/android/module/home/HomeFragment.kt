/*
 * Runs the home tab: a base content fragment sits in a child container, and an EventBus event
 * stacks a spaced-repetition quiz overview on top of it, switching the toolbar to an up arrow and
 * a new title. quizOverviewShown records whether that overview is open. handleBackPress pops the
 * overview and restores the home toolbar; it is called from the up arrow, from reset events and by
 * the host activity's back handling. A toolbar notification item shows the unviewed content-card
 * count from preferences and is redrawn when that preference changes while the fragment is
 * resumed.
 */
package de.selvivo.android.module.home

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.braze.Braze
import app.core2.AnalyticsTracker
import app.ui.binding.HomeFragmentBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.hew.R
import de.selvivo.android.module.spaced_repetition.PeldaToHolder
import de.selvivo.android.module.spaced_repetition.PeldaToQuizOverviewFragment
import de.selvivo.android.ui.BaseAppFragment
import de.selvivo.android.ui.BottomTabBaseActivity
import events.SpacedRepetitionResetEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject

class HomeFragment : BaseAppFragment(), OnSharedPreferenceChangeListener {

    /**
     * Injected lazily through Koin; onCreateView sends it the user's subscription status and
     * access level each time the view is created.
     */
    private val contentCardsManager: AnalyticsTracker by inject()

    /**
     * True while a quiz overview is on the child back stack; reset to false each time the view is
     * created.
     */
    private var quizOverviewShown = false
    /**
     * Kept from onCreateMenu so updateNotificationBadge can reach the badge item later; while it
     * is null, a badge update does nothing.
     */
    private var menu: Menu? = null

    /**
     * Added in onCreateView with the view lifecycle owner and the RESUMED state, so the menu
     * exists only while the view is resumed and is removed along with the view.
     */
    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.menu_home, menu)
            // init the Content Cards stuff
            this@HomeFragment.menu = menu
            updateNotificationBadge()
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            // The up arrow is consumed only while an overview is open; returning false lets the
            // activity handle it.
            if (menuItem.itemId == android.R.id.home && quizOverviewShown) {
                return handleBackPress()
            }
            return false
        }
    }

    private fun updateNotificationBadge() {
        menu?.let { menu ->
            val badgeItem = menu.findItem(R.id.action_notifications)
            if (badgeItem == null) {
                return
            } else {
                // If the content-card API key string is empty, the item is hidden and no badge or
                // click handling is set up.
                if (TextUtils.isEmpty(getString(R.string.com_braze_api_key))) {
                    badgeItem.isVisible = false
                    return
                }
                badgeItem.actionView?.let { actionView ->
                    val badge = actionView.findViewById<TextView>(R.id.badge)
                    val unviewedCount = prefs.getContentCardUnviewedCount()
                    // At zero the old text stays but INVISIBLE keeps the badge's layout space. For
                    // a count of 3, the badge reads 3 and the description uses the plural form
                    // chosen for 3.
                    if (unviewedCount > 0) {
                        badge.text = unviewedCount.toString()
                    }
                    badge.visibility = if (unviewedCount > 0) View.VISIBLE else View.INVISIBLE
                    actionView.contentDescription = resources.getQuantityString(
                        R.plurals.accessibility_notifications,
                        unviewedCount,
                        unviewedCount
                    )
                    actionView.setOnClickListener(ContentCardsClickListener(this@HomeFragment))
                }
            }
        }
    }

    /**
     * Returns true when it used the back action by popping one child entry, and false when the
     * child stack is empty so the caller can fall through. popBackStack runs asynchronously, so
     * the count is read before the pop.
     */
    fun handleBackPress(): Boolean {
        // pop the child fragment back stack first
        if (childFragmentManager.backStackEntryCount > 0) {
            val entriesBefore = childFragmentManager.backStackEntryCount
            childFragmentManager.popBackStack()
            // Only removing the last entry shows the base content again, so only then is the home
            // toolbar restored, and only while the home tab is selected.
            if (entriesBefore == 1) {
                (activity as BottomTabBaseActivity?)?.let { tabActivity ->
                    if (tabActivity.getSelectedTabIndex() == HomeMedActivity.HOME_TAB) {
                        actionBar?.setDisplayHomeAsUpEnabled(false)
                        actionBar?.title = resources.getString(R.string.action_home)
                    }
                }
            }
            // The flag stays set while another overview entry remains on the back stack.
            quizOverviewShown = entriesBefore > 1
            return true
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = HomeFragmentBinding.inflate(inflater, container)
        // Unregistered in onDestroyView, matching this view callback.
        EventBus.getDefault().register(this@HomeFragment)
        quizOverviewShown = false

        (activity as AppCompatActivity?)?.setSupportActionBar(binding.toolbar)

        // The base fragment goes in without a back-stack entry, so it stays underneath everything
        // handleBackPress pops.
        childFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, HomeContentFragment())
        }.commitAllowingStateLoss()

        (getActivity() as BottomTabBaseActivity?)?.let { tabActivity ->
            if (tabActivity.getSelectedTabIndex() == HomeMedActivity.HOME_TAB) {
                actionBar?.setDisplayHomeAsUpEnabled(false)
                actionBar?.title = resources.getString(R.string.action_home)
            }
        }
        val user = prefs.nonNullUserUid
        val hasSubscription = prefs.hasSubscription(user)
        contentCardsManager.setSubscriberStatus(hasSubscription)
        val accessLevel = prefs.accessLevel
        contentCardsManager.setAccessLevel(accessLevel)

        //Options Menu
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
        return binding.root
    }

    /**
     * Called only between onResume and onPause, while the listener is registered; all other keys
     * are ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (key) {
            "content_card_unviewed_count" -> {
                updateNotificationBadge()
            }
        }
    }

    /**
     * Adds rather than replaces, so the base content stays beneath the overview, and records a
     * back-stack entry for handleBackPress to pop; each event stacks one more overview.
     */
    @Subscribe
    fun onShowQuizOverview(event: PeldaToHolder) {
        val fragment: Fragment = PeldaToQuizOverviewFragment()
        val args = Bundle()
        args.putString("scope", "spaced-repetition")
        val scopeId: Long = 0
        args.putLong("scope_id", scopeId)
        args.putSerializable("spacedQuizOverview", null)
        args.putBoolean("HAS_SETTINGS_MENU", true)
        args.putBoolean("SHOULD_SHOW_NEW_CHARTS", true)
        args.putBoolean("QUIZ_OVERVIEW_SPECIAL_CASE", true)
        fragment.arguments = args

        childFragmentManager.beginTransaction().apply {
            add(R.id.fragment_container, fragment)
            addToBackStack(null)
        }.commitAllowingStateLoss()

        (getActivity() as BottomTabBaseActivity?)?.let { tabActivity ->
            if (tabActivity.getSelectedTabIndex() == HomeMedActivity.HOME_TAB) {
                actionBar?.title = resources.getString(R.string.spaced_repetition)
                actionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        quizOverviewShown = true
    }

    /**
     * After a reset, an open overview is closed by popping one entry; the event's contents are not
     * read.
     */
    @Subscribe
    fun onPeldaToSuccessfullyResetEvent(resetEvent: SpacedRepetitionResetEvent?) {
        if (quizOverviewShown) {
            handleBackPress()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        prefs.unregisterPreferenceListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The listener is registered before the refresh is requested, so a count stored when the
        // refresh completes reaches updateNotificationBadge.
        prefs.registerPreferenceListener(this)
        Braze.getInstance(SelvivoApplication.instance).requestContentCardsRefresh()
    }
}
