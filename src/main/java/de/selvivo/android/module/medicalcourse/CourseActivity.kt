/*
 * Shows a CourseTrinityFragment in R.id.container and passes it the launching intent's extras as
 * its arguments.
 */
package de.selvivo.android.module.medicalcourse

import android.os.Bundle
import de.selvivo.android.hew.R
import de.selvivo.android.module.medicalcourse.coursetrinity.CourseTrinityFragment
import de.selvivo.android.ui.RequestedOrientationActivity

class CourseActivity : RequestedOrientationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null instead of savedInstanceState means no saved fragment state is restored, so
        // after recreation the fragment added below is the only one present.
        super.onCreate(null)
        val contentView = R.layout.activity_course
        setContentView(contentView)
        val fragment = CourseTrinityFragment().apply {
            arguments = intent.extras
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, "fragment_course")
            .commit()
    }
}
