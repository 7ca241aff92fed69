/*
 * Drives the lecture screen and the screens it opens (course page, downloads, summary note, page
 * settings, mistake report) through Robolectric against the seeded user's server, whose titles,
 * urls and texts the assertions quote. Each test builds its own activities, passing the lecture
 * and course uids as intent extras, and waits with runMainUntil for asynchronous loads, playback
 * or syncs before the next step. Store checks go through stored, which copies a Realm row out
 * inside a write transaction. Edits to notes and comments are checked only after runRequestedSync
 * has reported the sync it ran ("Notes" or "Comments").
 */
package de.selvivo.android.app.presentation.videolecture

import android.app.Activity
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.core2.AppPreferences
import com.google.android.gms.cast.framework.CastContext
import de.selvivo.android.app.presentation.home.DownloadsActivity
import de.selvivo.android.app.presentation.videolecture.notes.NotesSettingsActivity
import de.selvivo.android.app.presentation.videolecture.summary.SummaryNoteActivity
import de.selvivo.android.completeDownloads
import de.selvivo.android.composeTap
import de.selvivo.android.courseList
import de.selvivo.android.hew.R
import de.selvivo.android.installDownloadManager
import de.selvivo.android.launchStarted
import de.selvivo.android.lectureQuizPage
import de.selvivo.android.module.medicalcourse.CourseActivity
import de.selvivo.android.nextStartedActivity
import de.selvivo.android.nextStartedScreen
import de.selvivo.android.transactAndWait
import io.realm.RealmModel
import de.selvivo.android.model.Comment
import de.selvivo.android.model.Note
import de.selvivo.android.rowShowing
import de.selvivo.android.runRequestedSync
import de.selvivo.android.SeededUser
import de.selvivo.android.runMainUntil
import de.selvivo.android.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/** The lecture screen of the seed's user, against the API stand-in with tools/seed.json. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LectureVideoTest {

    /**
     * The rule seeds the user from its data unchanged, with no dates rewritten; its server is
     * stopped in aReportTheServerDoesNotTakeKeepsTheForm so that a submit fails.
     */
    @get:Rule
    val seed = SeededUser()

    /** The lecture screen of [uid] in course 101, as the course page opens it. */
    private fun openLecture(uid: String = "l_1011"): VideoLectureActivity = Robolectric.buildActivity(VideoLectureActivity::class.java,
        Intent().putExtra("arg_lecture_uid", uid).putExtra("arg_course_uid", "101")).setup().get()

    /** Course 101's page once it lists its two lectures. */
    private fun openCourse(): CourseActivity =
        Robolectric.buildActivity(CourseActivity::class.java, Intent().putExtra("arg_course_uid", "101")).setup().get()
            .also { page -> runMainUntil { courseList(page).adapter?.itemCount == 2 } }

    /** The screen's player, once it has one. */
    private fun playerOf(lecture: VideoLectureActivity): Player? = lecture.findViewById<PlayerView>(R.id.player_view)?.player

    /**
     * The steps depend on their order: the jump must reach 10000 ms before the quality switch, and
     * the switch must finish before the position is read again, because the test checks that the
     * new media keeps the position.
     */
    @Test
    fun aLecturesMediaFromTheStandInPlaysPausesSeeksAndChangesQuality() {
        val lecture = openLecture()
        // A lambda rather than a value, because the PlayerView may have no player yet; each call
        // reads the current one, so the !! fails only if it is read before a player is attached.
        val player = { playerOf(lecture)!! }
        // Waiting for STATE_READY means currentMediaItem is set for the next line; the uri shows
        // that the screen starts on the 360p media.
        runMainUntil { playerOf(lecture)?.playbackState == Player.STATE_READY }
        assertEquals("http://localhost:8089/media/1011/360p", player().currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue("Chambers and valves" in shownTexts(lecture.window.decorView))

        // The pause click comes only after playback has started on its own, so the toggle is
        // checked as a pause and not as a start.
        runMainUntil { player().isPlaying }
        lecture.findViewById<View>(R.id.play_pause).performClick()
        runMainUntil { !player().isPlaying }
        lecture.findViewById<View>(R.id.jump_forward).performClick()
        // The wait uses >= because only a lower bound on where the jump lands is checked.
        runMainUntil { player().currentPosition >= 10000 }

        // The quality changes while paused, after the seek: the new media continue where it went.
        lecture.findViewById<View>(R.id.quality_switch).performClick()
        // The 720p row is looked up again in the latest dialog on each call, because the dialog
        // opens after the click; until then this gives null.
        val quality = { ShadowDialog.getLatestDialog()?.window?.decorView?.let { rowShowing(it, "720p") } }
        runMainUntil { quality() != null }
        quality()!!.performClick()
        // Both the 720p uri and STATE_READY are awaited, because the position check on the next
        // line only means something once the new media is prepared.
        runMainUntil { player().currentMediaItem?.localConfiguration?.uri.toString() == "http://localhost:8089/media/1011/720p" && player().playbackState == Player.STATE_READY }
        assertTrue(player().currentPosition >= 10000)
        lecture.findViewById<View>(R.id.play_pause).performClick()
        runMainUntil { player().isPlaying }
        lecture.findViewById<View>(R.id.fullscreen).performClick()
        // Fullscreen is checked as the activity's requested orientation (sensor landscape), not as
        // a change of layout.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, lecture.requestedOrientation)
    }

    /**
     * The playback notification is looked up by id 101 throughout; its first action toggles play
     * and pause, and its second stops playback.
     */
    @Test
    fun whilePlayingTheNotificationShowsTheLectureAndItsActionsPauseAndClose() {
        val lecture = openLecture()
        val player = { playerOf(lecture)!! }
        runMainUntil { playerOf(lecture)?.playbackState == Player.STATE_READY }
        runMainUntil { player().isPlaying }
        val notifications = shadowOf(lecture.getSystemService(NotificationManager::class.java))
        runMainUntil { notifications.getNotification(101) != null }
        assertEquals("Chambers and valves", notifications.getNotification(101).extras.getString(Notification.EXTRA_TITLE))

        // Sending the action's PendingIntent acts like a tap on the notification button.
        notifications.getNotification(101).actions[0].actionIntent.send()
        runMainUntil { !player().isPlaying }
        // After the pause, the first action's title changing to media3's play description shows
        // that the notification follows the player; the same slot then resumes playback.
        runMainUntil { notifications.getNotification(101)?.actions?.get(0)?.title == lecture.getString(androidx.media3.ui.R.string.exo_controls_play_description) }
        notifications.getNotification(101).actions[0].actionIntent.send()
        runMainUntil { player().isPlaying }
        // Only the player's state is checked after the second action, not whether the notification
        // is gone.
        notifications.getNotification(101).actions[1].actionIntent.send()
        runMainUntil { !player().isPlaying }
    }

    @Test
    fun withNoCastDeviceFoundThePlaybackStaysLocal() {
        val lecture = openLecture()
        runMainUntil { playerOf(lecture)?.playbackState == Player.STATE_READY }
        runMainUntil { playerOf(lecture)!!.isPlaying }
        // With no device to cast to, the click must leave the cast session null, keep the cast
        // view hidden and not interrupt local playback.
        lecture.findViewById<View>(R.id.cast_button).performClick()

        assertNull(CastContext.getSharedInstance(lecture).sessionManager.currentCastSession)
        assertFalse(lecture.findViewById<View>(R.id.view_cast_lecture).isShown)
        assertTrue(playerOf(lecture)!!.isPlaying)
    }

    /**
     * Saving offline starts from the course page's menu, which shows a switch on each lecture row.
     */
    @Test
    fun aLectureSavedOfflineIsDownloadedListedAndPlaysFromItsFile() {
        val course = openCourse()
        // Set up before the switch is tapped, so that the download it starts shows up in
        // completeDownloads.
        installDownloadManager()
        shadowOf(course).clickMenuItem(R.id.action_save_offline)
        // The row and its switch are found again on each call, because the list can rebind its
        // views while it loads.
        val offlineSwitch = { rowShowing(course.window.decorView, "Chambers and valves")?.findViewById<View>(R.id.offline_on_off) }
        runMainUntil { offlineSwitch()?.isShown == true }
        offlineSwitch()!!.performClick()
        // No Wi-Fi here: the app asks before it downloads over the mobile network.
        runMainUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Only the 360p media is downloaded, the same media the player starts on.
        runMainUntil { completeDownloads() == listOf("http://localhost:8089/media/1011/360p") }
        // The downloads screen is built only after the download has completed, so its first load
        // lists the lecture.
        val downloads = Robolectric.buildActivity(DownloadsActivity::class.java).setup().get()
        runMainUntil { "Chambers and valves" in shownTexts(downloads.window.decorView) }

        val lecture = openLecture()
        // The player's uri now ends in the lecture uid and a file name instead of the http url,
        // which shows that playback comes from the saved file.
        runMainUntil { playerOf(lecture)?.currentMediaItem?.localConfiguration?.uri?.path?.endsWith("/l_1011/chambers-and-valves") == true }
    }

    /**
     * The course page is opened first, and hasLecture(1) or hasLecture(-1) is awaited before each
     * click, so the buttons have a neighbouring lecture in course 101 to open.
     */
    @Test
    fun theNextAndPreviousButtonsOpenTheCoursesNeighbouringLectures() {
        openCourse()
        val first = openLecture()
        // single() fails the test if the screen holds no VideoPlayerFragment or more than one.
        val neighbours = { screen: VideoLectureActivity -> screen.supportFragmentManager.fragments.filterIsInstance<VideoPlayerFragment>().single() }
        runMainUntil { "Chambers and valves" in shownTexts(first.window.decorView) && neighbours(first).hasLecture(1) }
        first.findViewById<View>(R.id.next_track).performClick()
        // The click is checked through the intent it starts; the second screen is then built by
        // hand from the uid.
        assertEquals("l_1012", nextStartedScreen().getStringExtra("arg_lecture_uid"))

        val second = openLecture("l_1012")
        runMainUntil { "Coronary arteries" in shownTexts(second.window.decorView) && neighbours(second).hasLecture(-1) }
        second.findViewById<View>(R.id.previous_track).performClick()
        assertEquals("l_1011", nextStartedScreen().getStringExtra("arg_lecture_uid"))
    }

    @Test
    fun thePlaylistShowsTheCoursesLecturesAndATapOpensOne() {
        val lecture = openLecture()
        runMainUntil { rowShowing(lecture.window.decorView, "Playlist") != null }
        rowShowing(lecture.window.decorView, "Playlist")!!.performClick()
        // composeTap gives null until the Compose playlist shows the title, and after that
        // something that is called with () to tap it.
        runMainUntil { composeTap(lecture.window.decorView, "Coronary arteries") != null }
        composeTap(lecture.window.decorView, "Coronary arteries")!!()
        assertEquals("l_1012", nextStartedScreen().getStringExtra("arg_lecture_uid"))
    }

    /**
     * The summary screen is its own activity for the same lecture uid; its save button shows only
     * once text has been entered, and the screen finishing marks the save as done.
     */
    @Test
    fun aSummaryNoteIsKeptAtTheStandInAndComesBackWithTheLecture() {
        openLecture()
        val summary = Robolectric.buildActivity(SummaryNoteActivity::class.java,
            Intent().putExtra("arg_lecture_uid", "l_1011")).setup().get()
        assertFalse(summary.findViewById<View>(R.id.summary_save).isShown)
        summary.findViewById<TextView>(R.id.summary_input).text = "Four chambers, four valves."
        assertTrue(summary.findViewById<View>(R.id.summary_save).isShown)
        summary.findViewById<View>(R.id.summary_save).performClick()
        runMainUntil { summary.isFinishing }

        // A new lecture screen loads the notes again; its Notes row counting 1 note shows that the
        // summary came back with the lecture.
        val again = openLecture()
        runMainUntil { rowShowing(again.window.decorView, "Notes")?.let { "1 note" in shownTexts(it) } == true }
    }

    @Test
    fun theTranscriptsLinesComeFromTheStandInAndATapSeeksThePlayer() {
        val lecture = openLecture()
        val player = { playerOf(lecture)!! }
        runMainUntil { playerOf(lecture)?.playbackState == Player.STATE_READY }
        runMainUntil { player().isPlaying }
        // Playback is paused before the transcript opens, so the position after the tap shows only
        // the seek.
        lecture.findViewById<View>(R.id.play_pause).performClick()
        runMainUntil { !player().isPlaying && rowShowing(lecture.window.decorView, "Transcript")?.let { "1 language" in shownTexts(it) } == true }
        rowShowing(lecture.window.decorView, "Transcript")!!.performClick()

        runMainUntil { rowShowing(lecture.window.decorView, "Four valves keep the blood flowing one way.") != null }
        assertTrue(rowShowing(lecture.window.decorView, "The heart has four chambers.") != null)
        rowShowing(lecture.window.decorView, "Four valves keep the blood flowing one way.")!!.performClick()
        // The seek lands on the media's frame at or before the line's start (one a second in the seed's file).
        runMainUntil { player().currentPosition in 4000L..4500L }
    }

    @Test
    fun theLearningObjectivesComeFromTheStandIn() {
        val lecture = openLecture()
        // The card's count of 2 tasks is awaited before it is opened, so both objectives have
        // loaded by the time the list shows.
        runMainUntil { rowShowing(lecture.window.decorView, "Card learning objectives")?.let { "2 tasks" in shownTexts(it) } == true }
        rowShowing(lecture.window.decorView, "Card learning objectives")!!.performClick()

        runMainUntil { rowShowing(lecture.window.decorView, "Explain how the valves keep the blood flowing one way.") != null }
        assertTrue(rowShowing(lecture.window.decorView, "Name the four chambers of the heart.") != null)
    }

    /**
     * The [type] row whose content is [content], as the store holds it. Read inside a write transaction: the Realm
     * stand-in keeps no reader apart from a write on another thread, which may delete the row while it is copied out.
     */
    private fun <E : RealmModel> stored(type: Class<E>, content: String): E? {
        var row: E? = null
        // copyFromRealm turns the managed row into a detached object that can still be read after
        // the transaction ends; the captured var carries it out of the lambda, and it stays null
        // when no row has that content.
        transactAndWait { realm -> row = realm.where(type).equalTo("content", content).findFirst()?.let { realm.copyFromRealm(it) } }
        return row
    }

    /**
     * Matches on the content field; if several notes share a content, findFirst takes one of them.
     */
    private fun storedNote(content: String): Note? = stored(Note::class.java, content)

    /** The lecture screen with its notes page open. */
    private fun lectureNotes(): VideoLectureActivity {
        val lecture = openLecture()
        runMainUntil { rowShowing(lecture.window.decorView, "Notes") != null }
        rowShowing(lecture.window.decorView, "Notes")!!.performClick()
        // The add button is awaited because the notes page appears only after the row tap.
        runMainUntil { lecture.findViewById<View>(R.id.add_new_note_button)?.isShown == true }
        return lecture
    }

    /** Writes [text] as a new note on the shown notes page and sends it. */
    private fun writeNote(lecture: VideoLectureActivity, text: String) {
        // The notes page must already be open; the callers then wait for the row or the sync
        // themselves.
        lecture.findViewById<View>(R.id.add_new_note_button).performClick()
        lecture.findViewById<TextView>(R.id.add_note_edit_text).text = text
        lecture.findViewById<View>(R.id.action_send).performClick()
    }

    @Test
    fun aLectureNoteIsWrittenEditedAndDeletedAndTheSyncKeepsEachAtTheStandIn() {
        val lecture = lectureNotes()
        writeNote(lecture, "Mitral valve: two cusps.")
        // The wait repeats until runRequestedSync reports the Notes sync, so a sync of some other
        // kind does not end it.
        runMainUntil { runRequestedSync() == "Notes" }
        // The stand-in's answer gives the note its server uid.
        runMainUntil { storedNote("Mitral valve: two cusps.")?.let { it.uid != 0 && it.isSynchronized } == true }
        runMainUntil { rowShowing(lecture.window.decorView, "Mitral valve: two cusps.") != null }
        writeNote(lecture, "Tricuspid valve: three cusps.")
        // The first note is awaited together with the second, so the edit below finds its row
        // still in the list.
        runMainUntil { rowShowing(lecture.window.decorView, "Tricuspid valve: three cusps.") != null && rowShowing(lecture.window.decorView, "Mitral valve: two cusps.") != null }

        rowShowing(lecture.window.decorView, "Mitral valve: two cusps.")!!.findViewById<View>(R.id.card_header_button_overflow).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The edit item is chosen by calling the popup menu's click listener directly with that
        // item.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.edit))
        // Editing reuses the add field; the send below stores the changed content on the same
        // note.
        lecture.findViewById<TextView>(R.id.add_note_edit_text).text = "Mitral valve: two cusps, left side."
        lecture.findViewById<View>(R.id.action_send).performClick()
        runMainUntil { runRequestedSync() == "Notes" }
        // Looking up the edited content shows that the edit was stored, and isSynchronized shows
        // that it was sent.
        runMainUntil { storedNote("Mitral valve: two cusps, left side.")?.isSynchronized == true }

        rowShowing(lecture.window.decorView, "Mitral valve: two cusps, left side.")!!.findViewById<View>(R.id.card_header_button_overflow).performClick()
        ShadowPopupMenu.getLatestPopupMenu().let { shadowOf(it).onMenuItemClickListener.onMenuItemClick(it.menu.findItem(R.id.delete)) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deleted at the stand-in, the note leaves the store; a note only flagged for deletion would stay. Each sync
        // that the app requests runs (one the edit requested may run before the deletion is stored).
        runMainUntil { runRequestedSync(); storedNote("Mitral valve: two cusps, left side.") == null }
    }

    /**
     * Native graphics mode gives the text real measured widths, so the long note is cut short and
     * gets its more/less toggle.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aLongNoteShowsMoreAndThenLessAgain() {
        val lecture = lectureNotes()
        // Long enough to exceed the collapsed note at this screen width; the row is found by the
        // full text.
        val text = "The left anterior descending artery supplies the front wall of the left ventricle, the anterior septum and the apex, " +
            "while the circumflex artery supplies the lateral wall and, in some hearts, the posterior wall as well."
        writeNote(lecture, text)
        val toggle = { rowShowing(lecture.window.decorView, text)?.findViewById<TextView>(R.id.action_read_full_description) }
        runMainUntil { toggle()?.isShown == true }
        toggle()!!.performClick()
        // The label is compared with the app's own strings, and it flips back on the second click.
        runMainUntil { toggle()?.text == lecture.getString(R.string.label_show_less) }
        toggle()!!.performClick()
        runMainUntil { toggle()?.text == lecture.getString(R.string.label_show_more) }
    }

    /** The switch of the [type] settings screen that the shown lecture page's toolbar opens. */
    private fun <T : Activity> pageSettingsSwitch(lecture: VideoLectureActivity, type: Class<T>): CompoundButton {
        // The toolbar belongs to the page's VideoLectureOverlayFragment, not to the activity, and
        // it is looked up again on each call because the fragment's view appears later.
        val pageToolbar = { lecture.supportFragmentManager.fragments.filterIsInstance<VideoLectureOverlayFragment>().firstOrNull()?.view?.findViewById<Toolbar>(R.id.toolbar) }
        // The settings item must be visible before performIdentifierAction is called on it.
        runMainUntil { pageToolbar()?.menu?.findItem(R.id.action_settings)?.isVisible == true }
        pageToolbar()!!.menu.performIdentifierAction(R.id.action_settings, 0)
        // The started intent is launched as an activity of [type]; both settings screens are read
        // through the same popup_switch id.
        return launchStarted(nextStartedScreen(), type).findViewById(R.id.popup_switch)
    }

    @Test
    fun theNotesPagesSettingsTurnTheSummaryNotePromptOff() {
        val lecture = openLecture()
        runMainUntil { rowShowing(lecture.window.decorView, "Notes") != null }
        rowShowing(lecture.window.decorView, "Notes")!!.performClick()
        val prompt = pageSettingsSwitch(lecture, NotesSettingsActivity::class.java)
        assertTrue(prompt.isChecked)

        // One click turns the switch off; the new value is read straight from the AppPreferences
        // held by Koin, for key 1001.
        prompt.performClick()
        assertFalse(GlobalContext.get().get<AppPreferences>().getSummaryNoteOnFor("1001"))
    }

    @Test
    fun theQuizPageShowsTheLecturesQuestionsAndItsSettingsTurnThePlayerQuizOff() {
        // The quiz page is opened by the shared helper, which is given the progress text to wait
        // for.
        val lecture = lectureQuizPage("0 of 2 answered")
        val playerQuiz = pageSettingsSwitch(lecture, QuizSettingsActivity::class.java)
        assertTrue(playerQuiz.isChecked)

        playerQuiz.performClick()
        assertFalse(GlobalContext.get().get<AppPreferences>().getQuizOnFor("1001"))
    }

    @Test
    fun aLearningMaterialIsDownloadedAndThenOpensInAViewer() {
        // Set up before the lecture opens, so the material's download shows up in
        // completeDownloads.
        installDownloadManager()
        val lecture = openLecture()
        runMainUntil { rowShowing(lecture.window.decorView, "Card learning materials")?.let { "2 files" in shownTexts(it) } == true }
        rowShowing(lecture.window.decorView, "Card learning materials")!!.performClick()
        runMainUntil { rowShowing(lecture.window.decorView, "Heart valves.pdf") != null }
        assertTrue(rowShowing(lecture.window.decorView, "Chambers of the heart.pdf") != null)

        rowShowing(lecture.window.decorView, "Heart valves.pdf")!!.performClick()
        // The file downloaded is the material's own url, not the lecture media.
        runMainUntil { completeDownloads() == listOf("http://localhost:8089/dlms/81/file") }
        // The row shows the file as downloaded: its menu (delete) shows, and no "Downloading".
        runMainUntil { rowShowing(lecture.window.decorView, "Heart valves.pdf")!!.findViewById<View>(R.id.card_header_button_overflow).isShown }
        // A second tap on the downloaded row opens it: the started intent carries the viewer
        // intent in EXTRA_INTENT.
        rowShowing(lecture.window.decorView, "Heart valves.pdf")!!.performClick()
        val viewer = nextStartedActivity().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("application/pdf", viewer.type)
    }

    /** The comment with [content], as the store holds it. */
    private fun storedComment(content: String): Comment? = stored(Comment::class.java, content)

    @Test
    fun theNotesAndCommentsThatTheServerSentAreNotSentBackAsEdits() {
        openCourse()
        openLecture()
        // Opening the course and the lecture fetches the server's notes and comments; the check
        // runs only once one of each is stored.
        runMainUntil { storedComment("Which valve closes first?") != null && storedNote("LAD supplies the front wall.") != null }
        // The sync sends the rows that are not in step with the server.
        transactAndWait { realm ->
            assertEquals(0, realm.where(Note::class.java).equalTo("isSynchronized", false).findAll().size + realm.where(Comment::class.java).equalTo("isSynchronized", false).findAll().size)
        }
    }

    /**
     * The tablet-sized landscape layout puts the comments list on the lecture screen itself.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
    fun onATabletTheDiscussionTakesAReplyACommentAndTheDeletionOfOnesOwn() {
        // The discussion shows the comments stored when it opens: those the first visit fetched.
        openLecture()
        runMainUntil { storedComment("Which valve closes first?") != null }
        val lecture = openLecture()
        val comments = { lecture.findViewById<RecyclerView>(R.id.comments_recycler) }
        // The screen's loads are done once the player has its media.
        runMainUntil { comments()?.let { rowShowing(it, "Which valve closes first?") } != null && playerOf(lecture)?.playbackState == Player.STATE_READY }

        // The reply is written in the same input field that new comments use.
        rowShowing(comments(), "Which valve closes first?")!!.findViewById<View>(R.id.comment_reply).performClick()
        lecture.findViewById<TextView>(R.id.add_comment_edit_text).text = "Thanks, that helps."
        lecture.findViewById<View>(R.id.action_send_comment).performClick()
        // A reply goes to the stand-in at once, which gives it its uid.
        runMainUntil { storedComment("Thanks, that helps.")?.let { it.uid != 0 } == true }

        // The first child row's add_comment_text opens the input for a new comment, not a reply.
        comments().getChildAt(0).findViewById<View>(R.id.add_comment_text).performClick()
        lecture.findViewById<TextView>(R.id.add_comment_edit_text).text = "Does the aortic valve have three cusps?"
        lecture.findViewById<View>(R.id.action_send_comment).performClick()
        runMainUntil { runRequestedSync() == "Comments" }
        // Unlike a reply, a new comment gets its uid and is marked synchronized only through the
        // Comments sync.
        runMainUntil { storedComment("Does the aortic valve have three cusps?")?.let { it.uid != 0 && it.isSynchronized } == true }
        runMainUntil { rowShowing(comments(), "Does the aortic valve have three cusps?") != null }

        rowShowing(comments(), "Does the aortic valve have three cusps?")!!.findViewById<View>(R.id.comment_menu).performClick()
        // The delete item is chosen by calling the popup menu's click listener directly with that
        // item, then confirmed in the dialog.
        ShadowPopupMenu.getLatestPopupMenu().let { shadowOf(it).onMenuItemClickListener.onMenuItemClick(it.menu.findItem(R.id.delete)) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runMainUntil { runRequestedSync() == "Comments" }
        // The comment leaves the store only after the Comments sync has run.
        runMainUntil { storedComment("Does the aortic valve have three cusps?") == null }
    }

    /**
     * Both report tests start from this form: opened from the lecture's menu once the title shows,
     * with the report types loaded and the third one checked.
     */
    private fun reportForm(): ReportMistakeActivity {
        val lecture = openLecture()
        runMainUntil { "Chambers and valves" in shownTexts(lecture.window.decorView) }
        shadowOf(lecture).clickMenuItem(R.id.action_report)
        val report = launchStarted(nextStartedScreen(), ReportMistakeActivity::class.java)
        val types = report.findViewById<RadioGroup>(R.id.radio_group_view)
        runMainUntil { "Wrong content" in shownTexts(types) }
        (types.getChildAt(2) as RadioButton).isChecked = true
        return report
    }

    @Test
    fun aMistakeReportNeedsItsTextAndReachesTheStandIn() {
        val report = reportForm()
        val submit = report.findViewById<View>(R.id.submit)
        // A description of only spaces keeps submit disabled, so the text must be non-blank, not
        // just non-empty.
        report.findViewById<TextView>(R.id.description).text = "   "
        assertFalse(submit.isEnabled)
        report.findViewById<TextView>(R.id.description).text = "The valves are named the wrong way round."
        assertTrue(submit.isEnabled)

        submit.performClick()
        runMainUntil { report.isFinishing }
        // RESULT_OK is set only when the server has taken the report and the form has finished.
        assertEquals(Activity.RESULT_OK, shadowOf(report).resultCode)
    }

    @Test
    fun aReportTheServerDoesNotTakeKeepsTheForm() {
        val report = reportForm()
        report.findViewById<TextView>(R.id.description).text = "The valves are named the wrong way round."
        // Stopping the server before the click makes the submit fail, which must show the failure
        // toast and keep the form open.
        seed.server.stop()
        report.findViewById<View>(R.id.submit).performClick()

        runMainUntil { ShadowToast.getTextOfLatestToast() == report.getString(R.string.message_feedback_action_unsuccessful) }
        assertFalse(report.isFinishing)
    }
}
