/*
 * Shows a ConceptSubPageFragment under a toolbar with an up button and passes the CATALOG_ID and
 * CATEGORY_ID int extras to it as fragment arguments.
 */
package de.selvivo.android.app.presentation.conceptpages

import android.os.Bundle
import android.view.MenuItem

import androidx.fragment.app.Fragment

import app.ui.binding.ConceptSubPageBinding
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity

class ConceptSubPageActivity : RequestedOrientationActivity() {

    private lateinit var binding: ConceptSubPageBinding

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ConceptSubPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        val intentParameters = Bundle()
        // Missing extras default to 0, and 0 is passed on to the fragment.
        val catalogId = intent.getIntExtra("CATALOG_ID", 0)
        intentParameters.putInt("CATALOG_ID", catalogId)
        val categoryId = intent.getIntExtra("CATEGORY_ID", 0)
        intentParameters.putInt("CATEGORY_ID", categoryId)

        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, and adding it again would create a duplicate.
        if (bundle == null) {
            supportFragmentManager.beginTransaction().run {
                val courseFragment: Fragment = ConceptSubPageFragment()
                courseFragment.arguments = intentParameters
                replace(R.id.container, courseFragment, "fragment_course")
                commit()
            }
        }
    }

    /**
     * The up button goes through the back dispatcher, so any registered back callbacks run. The
     * superclass result is still returned afterwards.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

}
