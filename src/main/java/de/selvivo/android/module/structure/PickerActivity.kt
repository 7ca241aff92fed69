/*
 * Hosts a CatalogsPickerFragment in the container layout and hands it the intent extras as
 * arguments. It also shows a titled action bar whose up button, drawn as a close icon, is routed
 * to back handling.
 */
package de.selvivo.android.module.structure

import android.os.Bundle
import android.view.MenuItem

import androidx.fragment.app.Fragment

import de.selvivo.android.hew.R
import de.selvivo.android.module.structure.picker.CatalogsPickerFragment
import de.selvivo.android.ui.RequestedOrientationActivity

class PickerActivity : RequestedOrientationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null instead of savedInstanceState stops saved fragments being restored, so the
        // transaction below always shows a fresh picker.
        super.onCreate(null)
        setContentView(R.layout.activity_container)

        val fragment: Fragment = CatalogsPickerFragment()
        fragment.arguments = intent.extras

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, fragment, "fragment_course").commit()

        supportActionBar?.setTitle(getString(R.string.title_medical_career))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressedDispatcher.onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
