/*
 * Shows a paged slider of screens with a page indicator and sends the login button to the
 * mediator's home navigation. onCreate wires the pager and indicator first. It then shows a
 * one-time dialog when the intent carries the forced-logout flag, and finally attaches the login
 * click handler.
 */
package de.selvivo.android.app.presentation.authentication

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import databinding.ActivityMasterSliderBinding
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity
import slider.SliderPagerAdapter

/**
 * This activity is intended to work as a container of the slider screens.
 */
class SliderActivity: RequestedOrientationActivity() {

    private lateinit var binding: ActivityMasterSliderBinding

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMasterSliderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val adapter1 = SliderPagerAdapter(this, supportFragmentManager)
        binding.pager.adapter = adapter1
        // Keeps up to five pages on each side of the current one alive, so swiping back and forth
        // does not rebuild those pages.
        binding.pager.setOffscreenPageLimit(5)
        binding.indicator.setViewPager(binding.pager)


        // The flag is reset on this intent right after it is read, so later reads of the extra in
        // this instance return false.
        if (intent.getBooleanExtra("is_forced_logout", false)) {
            intent.putExtra("is_forced_logout", false)

            val dialog: AlertDialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.headline_forced_logout_when_offline))
                .setMessage(getString(R.string.message_forced_logout_when_offline))
                .setPositiveButton(
                    getString(R.string.response_got_it)
                ) { _, _ -> }
                .create()
            dialog.show()
        }

        binding.actionLogin.setOnClickListener { _: View? ->
            openLogin(this)
        }


    }

    companion object {

        /**
         * Hands the login action over to the mediator.
         *
         * @param activity The activity
         */
        fun openLogin(activity: SliderActivity) {
            // Login goes through the mediator reached from the activity, here its openHome
            // navigation.
            activity.mediator.openHome()
        }
    }
}
