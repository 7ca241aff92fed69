/*
 * Shows a maintenance screen that back cannot leave. It inflates the layout by hand, looks up the
 * refresh button and wraps both in an ActionCtaBinding. The binding's action button is wired to a
 * NavigationClickListener with 1. Back presses reach a dispatcher callback that only logs, and the
 * activity is subscribed to the default EventBus only between onResume and onPause.
 */
package de.selvivo.android.app.presentation.maintenance

import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.viewbinding.ViewBindings
import org.greenrobot.eventbus.EventBus
import app.ui.binding.ActionCtaBinding
import app.clicks.NavigationClickListener
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity

class MaintenanceModeActivity : RequestedOrientationActivity() {

    private lateinit var binding: ActionCtaBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewLayout = layoutInflater.inflate(R.layout.activity_maintenance_mode, null, false)
        // findChildViewById returns null when the layout lacks the button, and the throw names the
        // missing resource.
        val button = ViewBindings.findChildViewById<Button>(viewLayout, R.id.action_refresh)
            ?: throw NullPointerException("Missing required view with ID: ".plus(viewLayout.resources.getResourceName(R.id.action_refresh)))
        // The cast requires the root of activity_maintenance_mode to be a LinearLayout.
        binding = ActionCtaBinding(viewLayout as LinearLayout, button, 0)
        setContentView(binding.rootLayout)

        val clickListener = NavigationClickListener(this, 1)
        binding.actionButton.setOnClickListener(clickListener)
        // An enabled callback takes over back handling, so back no longer finishes the activity.
        onBackPressedDispatcher.addCallback {
            Log.e("onBackPressed", "MaintenanceModeActivity disable back button")
        }
    }

    // While in front it takes the maintenance events that still come, which its sticky handler
    // only consumes, so the next screen doesn't show maintenance again.
    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register call in onResume, because EventBus throws when the same
        // subscriber registers twice.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val FLAG_NONE = 0
    }
}
