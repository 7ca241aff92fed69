/*
 * Hosts the lobby screen. On first creation it reads the integer assignmentId extra from the
 * launching intent, using 0 when it is absent, and passes it to a new LobbyFragment placed in the
 * container. The action bar's home button shows a close icon and acts as back.
 */
package de.selvivo.android.app.presentation.lobby

import android.os.Bundle
import android.view.MenuItem
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity

class LobbyActivity : RequestedOrientationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.lobby_activity)

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it would discard that restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                val assignmentId = intent.getIntExtra("assignmentId", 0)

                val fragment = LobbyFragment().also {
                    it.arguments = Bundle().apply {
                        putInt("assignmentId", assignmentId)
                    }
                }

                replace(R.id.container, fragment, null)
                // commitNow runs the transaction at once, so the fragment is attached before
                // onCreate returns.
                commitNow()
            }
        }

        supportActionBar?.setTitle(R.string.title_test_assignment)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Close behaves like back, while the result of super is still returned.
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
