/*
 * Shows a DownloadedLecturesFragment with a titled action bar. Its up arrow triggers the same back
 * handling as the system back key.
 */
package de.selvivo.android.app.presentation.home

import android.os.Bundle
import android.view.MenuItem
import de.selvivo.android.hew.R
import de.selvivo.android.module.home.DownloadedLecturesFragment
import de.selvivo.android.ui.RequestedOrientationActivity

class DownloadsActivity : RequestedOrientationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_downloads)
        // The fragment is added only when there is no saved state, because after recreation the
        // fragment manager has already restored it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, DownloadedLecturesFragment())
                .commit()
        }
        // Safe calls mean a theme without an action bar simply skips the title and up arrow
        // instead of failing.
        supportActionBar?.setTitle(resources.getString(R.string.title_downloads))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressedDispatcher.onBackPressed()
        // This is reached for every item, including home.
        return super.onOptionsItemSelected(item)
    }
}
