/*
 * Hosts the study planner filter fragment on a screen whose action bar shows a close icon in place
 * of the usual up arrow. The fragment is added once, on first creation, and gets the launching
 * intent's extras as its arguments. Pressing the up button goes through the back dispatcher, so it
 * behaves like a back press.
 */
package de.selvivo.android.app.presentation.studyplanner.filter

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import de.selvivo.android.hew.R

class StudyPlannerFilterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_study_planner_filter)
        supportActionBar?.title = getString(R.string.title_filtering)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)

        // Add the fragment only on first creation; on restore it already exists
        if (savedInstanceState == null) {
            val filterFragment: Fragment = StudyPlannerFilterFragment()

            // If the intent has no extras, the fragment's arguments stay null.
            filterFragment.arguments = intent.extras

            supportFragmentManager.beginTransaction().apply {
                add(R.id.fragment_container, filterFragment)
                commit()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // After the back press is handled, super's result is still returned.
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
