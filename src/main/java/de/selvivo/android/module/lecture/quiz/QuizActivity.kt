/*
 * Hosts one quiz fragment in a container layout, chosen from two boolean intent extras, and leaves
 * back handling to a separate callback object. On a fresh start it logs the quiz start and picks
 * one of three fragments. On recreation it does neither, so the restored fragment stays in place.
 * The companion gives that callback access to the exam flag and the analytics tracker. The
 * activity is registered with the default EventBus only while it is resumed.
 */
package de.selvivo.android.module.lecture.quiz

import org.greenrobot.eventbus.EventBus
import android.os.Bundle
import android.view.MenuItem

import androidx.fragment.app.Fragment

import de.selvivo.android.config.sync.SyncManager
import de.selvivo.android.hew.R
import de.selvivo.android.module.quiz.RegularQuestionFragment
import de.selvivo.android.module.spaced_repetition.PeldaToQuestionFragment
import de.selvivo.android.ui.RequestedOrientationActivity

import org.koin.android.ext.android.inject

import app.core2.AnalyticsTracker
import app.core2.AppPreferences

class QuizActivity : RequestedOrientationActivity() {
    private val tracker: AppPreferences by inject()
    /**
     * The analytics tracker: it logs the quiz start and is handed out by getTracker.
     */
    private val session: AnalyticsTracker by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_container)

        val examModeOld = intent.getBooleanExtra("use_old_quiz", false)
        val examModeNew = intent.getBooleanExtra("final_exam_view", false)

        // Runs on first creation only. After a configuration change the fragment manager restores
        // the fragment, and replacing it again would reset it and log a second start.
        if (savedInstanceState == null) {
            session.logQuizStart()

            // "final_exam_view" with "use_old_quiz" selects QuestionFragment and a sync, and
            // "final_exam_view" alone selects RegularQuestionFragment. Without "final_exam_view",
            // PeldaToQuestionFragment is used whatever "use_old_quiz" says.
            if (examModeNew) {
                if (examModeOld) {
                    val fragment: Fragment = QuestionFragment()
                    fragment.arguments = intent.extras
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.container, fragment, "fragment_course")
                        .commit()

                    // Only this branch notifies observers of the sync content URI and requests a
                    // sync of all data types.
                    contentResolver.notifyChange(SyncManager.getContentUri(), null)
                    SyncManager.SyncScheduler.requestSync(SyncManager.SyncDataType.All)
                } else {
                    val fragment: Fragment = RegularQuestionFragment()
                    fragment.arguments = intent.extras
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.container, fragment, "fragment_course")
                        .commit()
                }
            } else {
                val questionFragment = PeldaToQuestionFragment()
                questionFragment.arguments = intent.extras
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, questionFragment, "fragment_course")
                    .commit()
            }
        }

        // Added on every creation, recreation included, because the dispatcher's callbacks belong
        // to this activity instance.
        onBackPressedDispatcher.addCallback(QuizBackPressedCallback(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button goes through the same dispatcher, so it reaches
            // QuizBackPressedCallback as well.
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register in onResume, so events arrive only while resumed and
        // registration is never repeated.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    companion object {
        /** QuizBackPressedCallback's way in: whether the final exam screen is shown. */
        @JvmStatic
        fun isExamMode(activity: QuizActivity): Boolean = activity.intent.getBooleanExtra("final_exam_view", false)

        /** QuizBackPressedCallback's way in: the analytics tracker. */
        @JvmStatic
        fun getTracker(activity: QuizActivity): AnalyticsTracker = activity.session
    }
}
