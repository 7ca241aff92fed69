/*
 * Exercises the home screen and the screens it leads to under Robolectric. A fresh HomeMedActivity
 * is built before each test. Most tests scroll its cards or switch its bottom-navigation tabs,
 * wait on the texts shown, then tap a view and check the class of the next started activity.
 * Screens opened for a result are launched from the started intent, and their result is handed
 * back to home with receiveResult, as the system would. Other tests build their activity directly
 * and check what a tap changed in the Realm store or in the Koin-held AppPreferences.
 */
package de.selvivo.android.module.home

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.selvivo.android.app.core.download.DownloadState
import de.selvivo.android.app.presentation.home.DownloadsActivity
import de.selvivo.android.app.presentation.home.MoreFragment
import de.selvivo.android.app.presentation.home.SettingsActivity
import de.selvivo.android.app.presentation.home.notes.NotesActivity
import de.selvivo.android.hew.R
import de.selvivo.android.SelvivoContentCardsActivity
import com.braze.enums.CardKey
import com.braze.models.cards.TextAnnouncementCard
import com.braze.ui.contentcards.managers.BrazeContentCardsManager
import de.selvivo.android.app.presentation.home.BookmatcherActivity
import de.selvivo.android.launchStarted
import org.json.JSONObject
import de.selvivo.android.module.spaced_repetition.PeldaToActivity
import android.widget.Button
import androidx.media3.ui.PlayerView
import app.core2.AppPreferences
import de.selvivo.android.module.freetrial.FreeTrialOnDemandActivity
import de.selvivo.android.app.presentation.billing.navigation.SubscriptionPlansActivity
import org.koin.core.context.GlobalContext
import de.selvivo.android.app.presentation.videolecture.VideoLectureActivity
import de.selvivo.android.module.medicalcourse.CourseActivity
import de.selvivo.android.nextStartedScreen
import de.selvivo.android.launchStarted
import de.selvivo.android.app.presentation.studyplanner.filter.StudyPlannerFilterActivity
import de.selvivo.android.rowShowing
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.PurchasableState
import de.selvivo.android.transactAndWait
import de.selvivo.android.module.structure.videolibrary.VideoLibraryFragment
import de.selvivo.android.SeededUser
import de.selvivo.android.runMainUntil
import de.selvivo.android.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** The home screen of the seed's user, against the API stand-in with tools/seed.json, on a phone's screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeTest {

    @get:Rule
    val seed = SeededUser()

    /**
     * Set in setUp before every test, so home is built first even in the tests that build their
     * own activity.
     */
    private lateinit var home: HomeMedActivity

    @Before
    fun setUp() {
        home = Robolectric.buildActivity(HomeMedActivity::class.java, Intent()).setup().get()
    }

    /**
     * Calls shownTexts on home's decor view anew on each call, so a condition that uses it sees
     * the screen as it is at that moment.
     */
    private fun texts() = shownTexts(home.window.decorView)

    /** Selects the bottom navigation's tab at [index], as a tap does, and answers the fragment it shows. */
    private fun openTab(index: Int): Any {
        // The index is set as the selected item id, as a tap does. The condition handed to
        // runMainUntil runs the pending fragment transactions and then returns true at once, so
        // the new fragment is already in the container when the next line reads it.
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = index
        runMainUntil { home.supportFragmentManager.executePendingTransactions(); true }
        return home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
    }

    @Test
    fun theCardsShowTheSeedsAssignmentsCoursesRecentLecturesAndQuestionBank() {
        runMainUntil { "Anatomy of the heart" in texts() }
        // Anna has no subscription: no dialog tells her that one is active ("Welcome aboard!").
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        assertTrue(texts().toString(), "Cardiac physiology" in texts())

        // The recent lectures and question bank cards lie further down: the user scrolls to them.
        val cards = home.findViewById<RecyclerView>(R.id.home_content_recycler)
        // Scrolling to the last position makes the recycler bind the bottom cards, which lie below
        // a 640dp screen until then; an empty adapter would give -1 here.
        cards.scrollToPosition(cards.adapter!!.itemCount - 1)
        runMainUntil { "40 of 120 questions answered" in texts() }
        // Scrolling back to position 2 binds the recent-lecture titles that are checked next.
        cards.scrollToPosition(2)
        runMainUntil { "Coronary arteries" in texts() }
        assertTrue(texts().toString(), texts().containsAll(listOf("Chambers and valves", "The cardiac cycle")))
    }

    @Test
    fun aCurriculumRowOpensItsCourseAndTheContinueCardItsLecture() {
        runMainUntil { "Anatomy of the heart" in texts() }
        val cards = home.findViewById<RecyclerView>(R.id.home_content_recycler)
        // The curriculum's row of the course, below the assignments (which name it too) and the deck's card.
        val curriculumRow = { (0 until cards.childCount).mapNotNull { rowShowing(cards.getChildAt(it), "Cardiac physiology") }.firstOrNull { it.findViewById<View>(R.id.item_title) != null } }
        cards.scrollToPosition(2)
        // curriculumRow is a lambda rather than a value, so each call scans the children bound at
        // that moment. Only a row holding an item_title view counts, which sets the curriculum row
        // apart from the other rows showing the same course title.
        runMainUntil { curriculumRow() != null }
        curriculumRow()!!.performClick()
        // The started intent is only inspected and never launched.
        val course = nextStartedScreen()
        assertEquals(CourseActivity::class.java.name, course.component!!.className)

        cards.scrollToPosition(3)
        // The safe call covers a button that is not bound yet, and comparing with true rejects
        // both null and hidden.
        runMainUntil { home.findViewById<View>(R.id.continue_lectures_browse_button)?.isShown == true }
        home.findViewById<View>(R.id.continue_lectures_browse_button).performClick()
        val lecture = nextStartedScreen()
        assertEquals(VideoLectureActivity::class.java.name, lecture.component!!.className)
        assertEquals("l_1012", lecture.getStringExtra("arg_lecture_uid"))
    }

    @Test
    fun theFreeTrialOfferIsTakenAtTheStandInAndTheScreenFollows() {
        // The view-state extra of 0 is the same value the Bookmarks entry passes later in this
        // class.
        val trial = Robolectric.buildActivity(FreeTrialOnDemandActivity::class.java,
            Intent().putExtra("free_trial_on_demand_view_state", 0)).setup().get()
        val offer = trial.findViewById<Button>(R.id.action_cta)
        assertEquals(trial.getString(R.string.cta_test_for_free), offer.text)

        // Taken before the tap, so the wait below can tell the dialog the offer opens apart from
        // whatever dialog was already the latest.
        val homesDialog = ShadowDialog.getLatestDialog()
        offer.performClick()
        runMainUntil { ShadowDialog.getLatestDialog().let { it !== homesDialog && it.isShowing } }
        assertEquals(trial.getString(R.string.free_trial_content),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // Accepting the offer goes through the server, and the access level kept in the Koin-held
        // AppPreferences reflects the result.
        assertEquals("trial_active", GlobalContext.get().get<AppPreferences>().accessLevel)

        // The offer's other button opens the subscription plans.
        trial.findViewById<View>(R.id.action_skip).performClick()
        assertEquals(SubscriptionPlansActivity::class.java.name, nextStartedScreen().component!!.className)
    }

    @Test
    fun theWelcomeVideoPlaysTheVideoItIsGiven() {
        val address = "http://localhost:8089/welcome.mp4"
        val video = Robolectric.buildActivity(FullscreenWelcomeVideoFragment::class.java,
            Intent().putExtra("video_url", address)).setup().get()

        // The !! on the player, the media item and its configuration makes the test fail at once
        // if any of them is missing after setup.
        val player = video.findViewById<PlayerView>(R.id.exoplayer_view).player!!
        assertEquals(address, player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun homesNotificationsOpenTheContentCardsWhoseLinkHomeOpensAndTheResetDeckScreenOpensFromItsMenu() {
        // Read anew on each call: the badge's parent is the tappable notifications view, and it is
        // found only once it is in the layout.
        val notifications = { home.findViewById<View>(R.id.badge)?.parent as View? }
        runMainUntil { notifications()?.isShown == true }
        notifications()!!.performClick()
        // Kept, because home's result for this very request is delivered further down.
        val opened = nextStartedScreen()
        val cards = launchStarted(opened, SelvivoContentCardsActivity::class.java)
        runMainUntil { cards.findViewById<RecyclerView>(R.id.com_braze_content_cards_recycler) != null }
        // The content-cards list starts empty, and the card used next is built in the test.
        assertEquals(0, cards.findViewById<RecyclerView>(R.id.com_braze_content_cards_recycler).adapter!!.itemCount)
        // A card's tap hands its link back to home, which opens it.
        val card = TextAnnouncementCard(JSONObject("""{"id":"c1","tp":"text_announcement","ca":0,"ea":-1,"tt":"Match your book","ds":"","u":"https://www.selvivo.de/bookmatcher"}"""), CardKey.Provider(true))
        // Only the listener's true return is asserted here; the link reaches home through the
        // result delivered on the next line.
        assertTrue(BrazeContentCardsManager.instance.contentCardsActionListener!!.onContentCardClicked(cards, card, null))
        // receiveResult gives home the cards screen's result intent as the answer to the request
        // kept above, as the system does after that screen finishes.
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, shadowOf(cards).resultIntent)
        assertEquals(BookmatcherActivity::class.java.name, nextStartedScreen().component!!.className)
        // Once: no second screen of the link follows.
        assertTrue(generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.none { it.component?.className == BookmatcherActivity::class.java.name })

        // Built on its own rather than from home; clicking its settings item is expected to start
        // the reset-deck screen.
        val deck = Robolectric.buildActivity(PeldaToActivity::class.java).setup().get()
        shadowOf(deck).clickMenuItem(R.id.action_settings_sp)
        assertEquals(PeldaToResetDeskActivity::class.java.name, shadowOf(deck).nextStartedActivity.component!!.className)
    }

    @Test
    fun theLibraryAndMoreTabsOpenTheirScreensAndMoreOpensNotesAndSettings() {
        // Index 2 is passed as the selected item id, and the container is expected to hold the
        // video library.
        assertTrue(openTab(2) is VideoLibraryFragment)

        val more = openTab(4) as MoreFragment
        runMainUntil { "Notes" in texts() }
        // The texts serve as the failure message, so a failing run shows what was on screen.
        assertTrue(texts().toString(), "anna.berg@example.org" in texts())
        val entries = more.requireView().findViewById<RecyclerView>(R.id.items_recycler)
        // Only the children the recycler has laid out are searched, and first throws
        // NoSuchElementException when no row shows Notes.
        val notes = (0 until entries.childCount).map { entries.getChildAt(it) }.first { "Notes" in shownTexts(it) }
        notes.performClick()
        assertEquals(NotesActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        more.requireView().findViewById<View>(R.id.settings_imageview).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        // Without a licence, Bookmarks opens the free trial offer.
        (0 until entries.childCount).map { entries.getChildAt(it) }.first { "Bookmarks" in shownTexts(it) }.performClick()
        val offer = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(FreeTrialOnDemandActivity::class.java.name, offer.component!!.className)
        // The fallback of -1 makes a missing extra fail the check instead of passing as 0.
        assertEquals(0, offer.getIntExtra("free_trial_on_demand_view_state", -1))
    }

    @Test
    fun theAssignmentsTabListsTheUsersAssignmentsAndRemovesASelfAssignedTask() {
        val tab = openTab(1) as AssignmentsFragment
        val list = tab.requireView().findViewById<RecyclerView>(R.id.items_recycler)
        // The list is used only once all four rows are bound.
        runMainUntil { list.childCount == 4 }

        // Only self-assigned rows are expected to show their menu image, so the first row that
        // shows it is the one to remove.
        val selfAssigned = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<View>(R.id.menu_image).isShown }
        selfAssigned.findViewById<View>(R.id.menu_image).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The popup's listener is called directly with the remove item, as a tap on it would be.
        // The confirm dialog's positive button then carries out the removal.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.remove))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Four rows minus the removed task leaves three.
        runMainUntil { list.childCount == 3 }
    }

    @Test
    fun theOverdueFilterListsTheTasksThatTheAlertCounts() {
        val tab = openTab(1) as AssignmentsFragment
        val list = tab.requireView().findViewById<RecyclerView>(R.id.items_recycler)
        val alert = tab.requireView().findViewById<TextView>(R.id.chartAlertText)
        // Both conditions must hold, so the alert is read only after it has text.
        runMainUntil { list.childCount == 4 && alert.text.isNotEmpty() }
        // Two assignments plus one personal task gives three overdue, which is the number of rows
        // the overdue filter leaves further down.
        assertEquals("You have 2 assignments and 1 personal task overdue.", alert.text.toString())

        tab.requireView().findViewById<View>(R.id.chip_status).performClick()
        val request = nextStartedScreen()
        val filter = launchStarted(request, StudyPlannerFilterActivity::class.java)
        filter.findViewById<View>(R.id.status_overdue).performClick()
        filter.findViewById<View>(R.id.action_apply).performClick()
        // The filter's result code and intent are handed to home, which hosts the fragment that
        // asked for the filter.
        shadowOf(home).receiveResult(request, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        runMainUntil { list.childCount == 3 }
    }

    @Test
    fun theAssignmentsSortMenuOrdersTheListAtTheServer() {
        val tab = openTab(1) as AssignmentsFragment
        val list = tab.requireView().findViewById<RecyclerView>(R.id.items_recycler)
        // Reads the first row on every call. With no first row the safe calls yield null, and
        // toString turns that into the text "null", which matches neither expected due date.
        fun firstDueDate() = list.getChildAt(0)?.findViewById<TextView>(R.id.due_date)?.text.toString()
        runMainUntil { list.childCount == 4 }
        assertEquals("Due: Jun 30, 2024", firstDueDate())

        tab.requireView().findViewById<View>(R.id.action_sort).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.sort_due_date))

        // The new first row comes from the server's reply in the requested order, so it changes
        // only once that reply is shown.
        runMainUntil { firstDueDate() == "Due: May 1, 2024" }
    }

    @Test
    fun downloadsListTheLecturesTheStoreHoldsAsDownloadedAndDeleteOne() {
        // The lecture is written to Realm before DownloadsActivity is built, so its first load
        // already finds it; copyToRealmOrUpdate replaces any stored object with the same primary
        // key.
        transactAndWait { realm ->
            realm.copyToRealmOrUpdate(Lecture().apply {
                uId = "1031"
                title = "Coronary arteries"
                // The completed download state is what puts this lecture on the downloads list.
                saveDownloadState(DownloadState.COMPLETED)
                savePurchasableState(PurchasableState.FREE_FOR_ALL)
            })
        }

        val downloads = Robolectric.buildActivity(DownloadsActivity::class.java).setup().get()

        runMainUntil { "Coronary arteries" in shownTexts(downloads.window.decorView) }

        // Deleting: the menu's selection, the row's switch turned off, "yes".
        shadowOf(downloads).clickMenuItem(R.id.action_save_offline)
        runMainUntil { downloads.findViewById<View>(R.id.offline_on_off)?.isShown == true }
        downloads.findViewById<View>(R.id.offline_on_off).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming removes the download, and with it the lecture's row leaves the list.
        runMainUntil { "Coronary arteries" !in shownTexts(downloads.window.decorView) }
    }
}
