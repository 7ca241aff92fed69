/*
 * Shows a settings screen with a toolbar that has up navigation and one popup switch bound to the
 * injected AppPreferences. The content width is limited on tablets.
 */
package de.selvivo.android.app.presentation.videolecture.notes

import android.os.Bundle
import android.view.MenuItem
import de.selvivo.android.app.presentation.videolecture.summary.bindSwitch
import de.selvivo.android.ui.RequestedOrientationActivity
import org.koin.android.ext.android.inject
import app.core2.AppPreferences
import app.ui.binding.NotesSettingsBinding
import util.limitWidthOnTablet

class NotesSettingsActivity : RequestedOrientationActivity() {
    private lateinit var binding: NotesSettingsBinding
    /**
     * Injected lazily, so it is first resolved when bindSwitch reads it in onCreate.
     */
    private val preferences: AppPreferences by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotesSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.popupSwitch.bindSwitch(preferences)
        binding.content.limitWidthOnTablet()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's home arrow is routed to the back dispatcher. The superclass result is
            // still returned for every item.
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
