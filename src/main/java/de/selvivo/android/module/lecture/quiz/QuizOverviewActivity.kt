/*
 * Hosts one quiz overview fragment, chosen by the string extra "arg_fragment_intance". It shows
 * the learning path final exam overview, the final exam screen, or else a per-lecture overview
 * scoped by the lecture uid read as a number. The first two receive the intent extras unchanged,
 * and the third gets a fresh bundle with only scope and id. Back presses go to
 * QuizOverviewBackPressedCallback, and the toolbar home button reaches it through the dispatcher.
 */
package de.selvivo.android.module.lecture.quiz

import android.os.Bundle
import android.view.MenuItem

import de.selvivo.android.config.sync.SyncManager
import de.selvivo.android.hew.R
import de.selvivo.android.module.quiz.RegularQuizOverviewFragment
import de.selvivo.android.ui.RequestedOrientationActivity

class QuizOverviewActivity : RequestedOrientationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        // The !! throws if the activity has no action bar.
        supportActionBar!!.setHomeButtonEnabled(true)
        if (savedInstanceState == null) {
            val fragment2 = if (intent.getStringExtra("arg_fragment_intance") == "learning_path_final_exam") {
                val fragment = FinalExamOverviewFragment()
                fragment.arguments = intent.extras
                fragment
            } else if (intent.getStringExtra("arg_fragment_intance") == "final_exam_view") {
                val fragment = FinalExamFragment()
                fragment.arguments = intent.extras
                fragment
            } else {
                // Without a lecture uid, fragment2 is null and the container stays empty. toLong
                // turns "42" into scope_id 42 but throws NumberFormatException for "abc".
                val lectureUid = intent.extras?.getString("arg_lecture_uid")
                lectureUid?.let {
                    val lectureId = it.toLong()
                    RegularQuizOverviewFragment().apply {
                        arguments = Bundle().apply {
                            putString("scope", "lecture")
                            putLong("scope_id", lectureId)
                        }
                    }
                }
            }

            fragment2?.let { frag ->
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, frag, null)
                    .commit()

            }
        }

        // Unlike the fragment setup, this notify runs on every creation, recreation included.
        contentResolver.notifyChange(SyncManager.getContentUri(), null)

        onBackPressedDispatcher.addCallback(QuizOverviewBackPressedCallback(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
