/*
 * Hosts CourseInformationFragment for one course. It copies the course id, title, description and
 * URL from the launching intent into a new Bundle and gives that Bundle to the fragment as its
 * arguments. The up button is routed to the back dispatcher.
 */
package de.selvivo.android.app.presentation.courseinformation

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.commit
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity

class CourseInformationActivity : RequestedOrientationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_information)

        val fragmentArguments = Bundle().apply {
            // A missing id extra becomes 0; missing string extras are stored as null.
            putInt(EXTRA_ARG_COURSE_UID, intent.getIntExtra(EXTRA_ARG_COURSE_UID, 0))
            putString(EXTRA_ARG_COURSE_TITLE, intent.getStringExtra(EXTRA_ARG_COURSE_TITLE))
            putString(EXTRA_ARG_COURSE_DESCRIPTION, intent.getStringExtra(EXTRA_ARG_COURSE_DESCRIPTION))
            putString(EXTRA_ARG_COURSE_URL, intent.getStringExtra(EXTRA_ARG_COURSE_URL))
        }
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the one tagged FRAG_TAG with its saved arguments, so no second copy is added.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.container, CourseInformationFragment().apply { arguments = fragmentArguments }, FRAG_TAG)
            }
        }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> {
                // Home closes the screen through back handling, and the result of super is still
                // returned.
                onBackPressedDispatcher.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }
    companion object {
        const val FRAG_TAG = "fragment_course"
        /**
         * The same keys name both the intent extras and the fragment arguments that
         * CourseInformationFragment reads.
         */
        const val EXTRA_ARG_COURSE_UID: String = "arg_course_uid"
        const val EXTRA_ARG_COURSE_TITLE: String = "courseTitle"
        const val EXTRA_ARG_COURSE_DESCRIPTION: String = "courseDescription"
        const val EXTRA_ARG_COURSE_URL: String = "courseUrl"
    }
}
