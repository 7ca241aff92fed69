/*
 * Hosts a screen chosen by the string extra arg_fragment_intance. The keys settings and
 * report_bug_view place a fragment in R.id.container. The other three keys start an outside
 * activity, either an email chooser or a browser link, and finish this one. Routing runs only when
 * savedInstanceState is null, so after recreation the fragment manager restores the earlier
 * fragment instead of adding a second one. A missing or unknown key leaves the container empty.
 * The up button is routed to the back dispatcher.
 */
package de.selvivo.android.module.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity

class SettingsContainerActivity : RequestedOrientationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        if (savedInstanceState == null) {
            val instance = intent.getStringExtra("arg_fragment_intance")
            instance?.let {
                when (it) {
                    "settings" -> {
                        val settingsFragment = SettingsFragment()
                        val fragmentManager: FragmentManager = supportFragmentManager
                        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                        // replace rather than add, so the container holds only this fragment,
                        // found later by the tag settings.
                        fragmentTransaction.replace(R.id.container, settingsFragment,
                                "settings")
                        fragmentTransaction.commit()
                    }

                    "feedback_b2b" -> {
                        // This is an ACTION_SEND intent with the institution address as the only
                        // recipient and a fixed subject. The chooser has an empty title and lets
                        // the user pick the sending app.
                        val email = Intent(Intent.ACTION_SEND)
                        email.type = "plain/text"
                        email.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>(getString(R.string.institution_mail)))
                        email.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                        val chooser: Intent = Intent.createChooser(email, "")
                        startActivity(chooser)
                        // Finishing right after the launch means that returning from the mail app
                        // does not land on this empty container.
                        this@SettingsContainerActivity.finish()
                    }

                    "report_bug_view" -> {
                        val feedbackFragment = FeedbackFragment()
                        val fragmentManager: FragmentManager = supportFragmentManager
                        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                        fragmentTransaction.replace(R.id.container, feedbackFragment, "feedback")
                        fragmentTransaction.commit()
                    }

                    "feedback" -> {
                        // Opens the support forum link from resources in whatever app handles
                        // ACTION_VIEW for it, then finishes the same way.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(
                                R.string.link_support_forum)))
                        startActivity(intent)
                        this@SettingsContainerActivity.finish()
                    }

                    "feedback_forum" -> {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(
                                R.string.link_feedback_forum)))
                        startActivity(intent)
                        this@SettingsContainerActivity.finish()
                    }
                }
            }
        }
        // This runs on every creation, including restored ones. The !! requires the activity theme
        // to provide an action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up behaves like back, going through the dispatcher, and the super call still
                // runs afterwards.
                onBackPressedDispatcher.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
