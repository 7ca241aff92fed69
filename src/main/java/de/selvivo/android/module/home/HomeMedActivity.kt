/*
 * Hosts the app's bottom tabs. onCreate builds parallel lists of fragments, icons and titles and
 * adds one navigation item per index; the selected index decides which fragment replaces the
 * shared container. Before the tabs are built, it requires a session, sets up Realm for the user,
 * registers the sync account, and starts the one-time deeplinks and the notification permission
 * request. Content-card counts from Braze are written to preferences, and a preference listener
 * active between onStart and onStop redraws the badge on the first tab. Back presses go first to
 * the home fragment, which may pop its own overview stack.
 */
package de.selvivo.android.module.home

import android.Manifest
import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.Intent
import de.selvivo.android.module.home.consent.ConsentModeActivity
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.fragment.app.Fragment
import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import app.core2.AnalyticsTracker
import app.core2.AppPreferences
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmMigrations
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.app.presentation.billing.plans.SubscriptionPlansViewModel
import de.selvivo.android.app.presentation.cheatsheets.CheatSheetsActivity
import de.selvivo.android.app.presentation.home.HomeViewModel
import de.selvivo.android.app.presentation.home.MoreFragment
import de.selvivo.android.config.sync.GenericAccountService
import de.selvivo.android.config.sync.SyncManager
import de.selvivo.android.hew.R
import de.selvivo.android.module.qbank.QOTDWebviewActivity
import de.selvivo.android.module.qbank.QbankFragment
import de.selvivo.android.module.qbank.model.CategoryLinks
import de.selvivo.android.module.settings.SettingsViewModel
import de.selvivo.android.module.spaced_repetition.PeldaToActivity
import de.selvivo.android.module.structure.videolibrary.VideoLibraryFragment
import de.selvivo.android.ui.BottomTabBaseActivity
import org.greenrobot.eventbus.EventBus
import org.koin.java.KoinJavaComponent.get

/**
 * The main activity of the app, hosting the bottom tab fragments.
 * */
class HomeMedActivity : BottomTabBaseActivity(), OnSharedPreferenceChangeListener {
    private val appPreferences: AppPreferences = get(AppPreferences::class.java)
    private lateinit var badgeView: TextView

    /**
     * Serves as both the fragment list index and the navigation item id, since items are added
     * with an id equal to their index. It starts from the Extra_tab intent extra, which defaults
     * to 0.
     */
    private var selectedTab = 0
    /**
     * Set only when onCreate requests QOTD for a deeplink. handleQotd opens the page only while
     * this flag and the stored preference are both set, then clears both so later emissions do
     * nothing.
     */
    private var qotdDeeplinkPending = false
    /**
     * Kept as a single instance so the back callback can compare it by identity with the fragment
     * in the container.
     */
    private val homeFragment = HomeFragment()
    /**
     * These three lists are parallel: index i gives a tab's title, its icon and its fragment.
     */
    private var tabTitles: ArrayList<String?> = arrayListOf()
    private var tabIcons = arrayListOf<Int>()
    private var tabFragments = arrayListOf<Fragment?>()
    private val contentCardsManager: AnalyticsTracker = get(AnalyticsTracker::class.java)
    private val userRepository: UserRepository = get(UserRepository::class.java)
    private val subscriptionPlansViewModel: SubscriptionPlansViewModel =
        get(SubscriptionPlansViewModel::class.java)
    private val homeViewModel: HomeViewModel = get(HomeViewModel::class.java)

    private val settingsViewModel: SettingsViewModel = get(SettingsViewModel::class.java)
    internal lateinit var settingsLauncher: ActivityResultLauncher<Intent>

    init {
        // Registered at construction because result launchers must be registered before the
        // activity reaches STARTED. An OK result that carries a deeplink extra is passed to
        // handleDeepLink.
        settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.getStringExtra("deeplink")?.let {
                    handleDeepLink(it)
                }
            }
        }
    }

    private fun onTabItemSelected(item: MenuItem) {
        // Id -1 opens the cheat sheets screen instead of switching tabs, and selecting the tab
        // already shown does nothing.
        if (item.itemId == -1) {
            startActivity(Intent(this, CheatSheetsActivity::class.java))
        } else if (bottomNavigationView!!.selectedItemId != item.itemId) {
            selectedTab = item.itemId
            showFragment(selectedTab, tabFragments)
        }
    }

    private fun showFragment(position: Int, fragmentList: List<Fragment?>) {
        // An out-of-range position steps down one at a time until it fits: with five fragments,
        // position 6 tries 5 and then 4. A null entry leaves the container unchanged.
        if (position >= fragmentList.size) {
            showFragment(position - 1, fragmentList)
        } else {
            fragmentList[position]?.let { fragment ->
                supportFragmentManager?.run {
                    beginTransaction().apply {
                        replace(R.id.fragment_container, fragment)
                    }.commit()
                }
            }
        }
    }

    fun updateBadge() {
        // Does nothing when there is no current user. At zero the badge is GONE and keeps its
        // previous text.
        if (SelvivoApplication.instance.getCurrentUser() != null) {
            val unviewedCount = appPreferences.getContentCardUnviewedCount()
            if (unviewedCount > 0) {
                badgeView.text = unviewedCount.toString()
            }
            badgeView.visibility =
                if (unviewedCount > 0) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val user = userRepository.getSession()
        // Without a session, the activity hands off and returns before any tabs, badge or
        // callbacks are set up.
        if (user == null) {
            mediator.openHome()
            return
        }
        val userId = appPreferences.userUid
        selectedTab = intent.getIntExtra("Extra_tab", 0)

        // Realm is configured for the stored user id before any tab fragment is created.
        RealmMigrations.setupRealm(userId)

        val sessionUser = userRepository.getSession()
        if (sessionUser == null) {
            mediator.openHome()
        } else {
            // Account handling
            val username = sessionUser.username
            val setupComplete = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("setup_complete", false)
            val account = GenericAccountService.createAccount(username)
            val accountManager = getSystemService("account") as AccountManager
            // A SecurityException is logged and treated like an account that could not be added.
            val accountAdded = try {
                accountManager.addAccountExplicitly(account, null, null)
            } catch (e: SecurityException) {
                Log.e("SyncUtils", "", e)
                false
            }
            // A newly added account gets automatic sync, a periodic sync every 3600 seconds and an
            // immediate full sync. If no account was added and setup was never marked complete,
            // only the full sync runs, once. On later launches with the flag set, nothing is
            // requested here.
            if (accountAdded) {
                ContentResolver.setIsSyncable(account, "de.selvivo.android.hew.provider", 1)
                ContentResolver.setSyncAutomatically(account, "de.selvivo.android.hew.provider", true)
                ContentResolver.addPeriodicSync(account, "de.selvivo.android.hew.provider", Bundle(), 3600L)
                SyncManager.requestSync(SyncManager.SyncDataType.All)
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("setup_complete", true).apply()
            } else if (!setupComplete) {
                SyncManager.requestSync(SyncManager.SyncDataType.All)
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("setup_complete", true).apply()
            }

            homeViewModel.showConsentPageIfNeeded()
        }

        tabIcons = arrayListOf()
        tabTitles = arrayListOf()
        tabFragments = arrayListOf()
        tabFragments.add(homeFragment)
        tabIcons.add(R.drawable.ic_home_24px)
        tabTitles.add(getString(R.string.action_home))
        // Each tab constant takes the index its fragment just received, so it must follow the
        // matching add; the More tab gets no constant.
        HOME_TAB = 0

        // Assignment tab
        tabFragments.add(AssignmentsFragment())
        tabIcons.add(R.drawable.ic_assignment_24px)
        tabTitles.add(getString(R.string.assignments))
        ASSIGNMENTS_TAB = 1
        // The selected mission id becomes the library fragment's scope.
        val selectedMissionId = appPreferences.selectedMission
        tabFragments.add(VideoLibraryFragment().apply {
            arguments = Bundle().apply {
                putInt("scopeId", selectedMissionId)
                putInt("tab", 0)
            }
        })
        tabIcons.add(R.drawable.ic_user_contents)
        tabTitles.add(getString(R.string.title_medical_career))
        LIBRARY_TAB = 2

        tabFragments.add(QbankFragment())
        tabIcons.add(R.drawable.ic_qbank_24px)
        tabTitles.add(getString(R.string.qbank_title))
        QBANK_TAB = 3

        // More fragment
        tabFragments.add(MoreFragment())
        tabIcons.add(R.drawable.ic_baseline_more_horiz_24)
        tabTitles.add(getString(R.string.action_more))

        if (tabFragments.size == 1) {
            bottomNavigationView!!.visibility = View.GONE
        }

        // Item ids equal list indices, which onTabItemSelected and showFragment rely on; the
        // MenuItemImpl cast is used to set the icon by resource id.
        for (i in tabTitles.indices) {
            val item: MenuItem =
                bottomNavigationView!!.menu.add(0, i, 0, tabTitles[i])
            (item as MenuItemImpl).setIcon(tabIcons[i])
        }
        bottomNavigationView!!.setOnItemSelectedListener { item ->
            onTabItemSelected(item)
            // Returning true lets the navigation view mark the tapped item as selected.
            true
        }

        // The navigation view's first child is its menu view, whose first child is the home item.
        // The badge is inflated without being attached and then added to that item.
        val menuContainer = bottomNavigationView!!.getChildAt(0)
        if (menuContainer != null) {
            val firstItem = (menuContainer as BottomNavigationMenuView).getChildAt(0)
            badgeView = LayoutInflater.from(this)
                .inflate(R.layout.badge_view, bottomNavigationView, false) as TextView
            (firstItem as BottomNavigationItemView).addView(badgeView)
        }

        // Both the onResume method in this and in the Home fragment reload Content cards

        Log.d("HomeMedActivity", "Open SRR deeplink if needed")
        // The spaced-repetition deeplink fires once: its flag is cleared right after the activity
        // starts.
        if (appPreferences.shouldShowSrrDeeplink()) {
            Log.d("HomeMedActivity", "Open SRR deeplink is needed. Starting Spaced REP activity")
            startActivity(Intent(this, PeldaToActivity::class.java))
            appPreferences.setShowSrrDeeplink(false)
        }

        Log.d("HomeMedActivity", "Open Qotd if needed")
        if (appPreferences.shouldShowQotdDeeplink()) {
            qotdDeeplinkPending = true
            Log.d("HomeMedActivity", "Open Qotd needed, starting API service $qotdDeeplinkPending")
            // The QOTD result arrives asynchronously through the qotd observer below, which calls
            // handleQotd.
            homeViewModel.loadQotd()
        }
        // On API 33 and later, the notification permission is requested on every creation, and the
        // granted result is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13
            val requestPermissionLauncher =
                registerForActivityResult(ActivityResultContracts.RequestPermission()) { result: Boolean ->
                }
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        checkPaymentOnHold()

        onBackPressedDispatcher.addCallback(onBackPressedCallback)
        subscriptionPlansViewModel.loadSubscriptions()

        subscriptionPlansViewModel.subscriptionAction.observe(this, SubscriptionActivityObserver(this))

        // This observer is where the QOTD requested above is turned into the deeplink screen.
        homeViewModel.qotd.observe(this) {
            handleQotd(it)
        }
        homeViewModel.showConsent.observe(this) {
            // The consent screen opens each time showConsentPageIfNeeded leads showConsent to emit
            // true.
            if (it) startActivity(Intent(this, ConsentModeActivity::class.java))
        }

        // Only the count is stored here. The preference change then drives updateBadge in this
        // activity and the menu badge in HomeFragment.
        Braze.getInstance(this).subscribeToContentCardsUpdates { event: ContentCardsUpdatedEvent ->
            appPreferences.setContentCardUnviewedCount(event.unviewedCardCount)
        }
    }

    private fun handleQotd(qotdLinks: CategoryLinks?) {
        Log.d("HomeMedActivity", "QOTD received: isDeeplink:$qotdDeeplinkPending")
        // A null result is ignored, and a result that arrives when no deeplink is pending opens
        // nothing.
        qotdLinks?.let {
            if (appPreferences.shouldShowQotdDeeplink() && qotdDeeplinkPending) {
                Log.d("HomeMedActivity", "Opening QOTD deeplink; start activity")
                contentCardsManager.logQotdOpen()
                val url: String = it.url
                val i = Intent(this, QOTDWebviewActivity::class.java)
                i.putExtra("extra_qotd_url", url)
                startActivity(i)
                appPreferences.setShowQotdDeeplink(false)
                qotdDeeplinkPending = false
            }
        }

    }

    override fun onResume() {
        super.onResume()

        // On each resume, the selected tab's fragment is put back in the container and the
        // navigation selection is synced to it.
        tabFragments[selectedTab]?.let { tabFragment ->
            supportFragmentManager.run {
                beginTransaction().apply {
                    replace(R.id.fragment_container, tabFragment)
                }.commit()
            }
        }
        bottomNavigationView!!.selectedItemId = selectedTab
        updateBadge()
        // EventBus registration spans onResume to onPause.
        EventBus.getDefault().register(this@HomeMedActivity)

        subscriptionPlansViewModel.subscriptionState
            .observe(this, SubscriptionStateObserver(this))
        // Purchases are queried only once billing reports a connection. The result flows to
        // purchases and from there into handlePurchases.
        subscriptionPlansViewModel.billingConnected.observe(this) { status ->
            if (status != null && status) {
                subscriptionPlansViewModel.queryPurchases()
            }
        }

        subscriptionPlansViewModel.purchases.observe(this) {
            subscriptionPlansViewModel.handlePurchases(it)
        }

        Braze.getInstance(this).requestContentCardsRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A deeplink result reaches settingsLauncher's callback through super (the result registry), which handles it
        // once; handling it here too opened its screen twice.
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this@HomeMedActivity)
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        when (key) {
            "content_card_unviewed_count" -> {
                updateBadge()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The listener spans onStart to onStop, so badge changes are still picked up while the
        // activity is visible but paused.
        appPreferences.registerPreferenceListener(this)
    }

    override fun onStop() {
        super.onStop()
        appPreferences.unregisterPreferenceListener(this)
    }

    /**
     * Starts enabled. If the home fragment pops its overview, back is used up and the callback
     * stays enabled. Otherwise it disables itself and re-dispatches, so the next callback or the
     * default back handling runs.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val currentFragment =
                supportFragmentManager.findFragmentById(R.id.fragment_container)
            if (currentFragment == homeFragment) {
                if (!homeFragment.handleBackPress()) {
                    isEnabled = false
                    this@HomeMedActivity.onBackPressedDispatcher.onBackPressed()
                }
            } else {
                isEnabled = false
                this@HomeMedActivity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Tab indices shared with other screens, such as HomeFragment checking for HOME_TAB. Each
     * stays -1 until onCreate assigns it.
     */
    companion object {
        @JvmField
        var HOME_TAB: Int = -1
        @JvmField
        var LIBRARY_TAB: Int = -1
        @JvmField
        var QBANK_TAB: Int = -1
        @JvmField
        var ASSIGNMENTS_TAB: Int = -1
    }
}
