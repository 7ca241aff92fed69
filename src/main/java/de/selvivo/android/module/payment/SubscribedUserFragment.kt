/*
 * Builds a screen that shows one status message, chosen from connectivity and the
 * "next_payment_date" argument. The view is inflated by hand and wrapped in a binding, the date
 * string is parsed, and the message resource is picked by nested conditions. A date that fails to
 * parse is only logged and leaves the message view unset.
 */
package de.selvivo.android.module.payment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.MaterialsFragmentBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.hew.R
import de.selvivo.android.ui.BaseAppFragment
import androidx.viewbinding.ViewBindings as BindingUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class SubscribedUserFragment : BaseAppFragment() {
    private lateinit var binding: MaterialsFragmentBinding
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val replaceView = layoutInflater.inflate(R.layout.fragment_subscribed_user, viewGroup, false)
        // The error_message view is required; if the layout lacks it, creation fails with that
        // view's resource name in the exception message.
        val errorMessage = BindingUtils.findChildViewById(replaceView, R.id.error_message) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + replaceView.resources.getResourceName(R.id.error_message)
            )
        binding = MaterialsFragmentBinding(2, replaceView as LinearLayout, errorMessage)
        val nextPaymentDate = requireArguments().getString("next_payment_date", null)
        try {
            // The argument is read as year-month-day; a missing argument yields null without any
            // parse attempt.
            val dateToDisplay = if (nextPaymentDate != null) SimpleDateFormat("yyy-MM-dd").parse(
                nextPaymentDate
            ) else null
            // Offline always gives the server-error text. Online, a missing date gives the generic
            // error, a date already in the past gives the no-access text, and a date still ahead
            // falls back to the generic error.
            val noSubscriptionMessage = getString(
                if (!SelvivoApplication.instance.isConnected()) R.string.text_subscribed_user_server_error else {
                    if (dateToDisplay == null) R.string.text_subscribed_user_error else {
                        if (dateToDisplay.before(Date())) R.string.text_subscribed_user_no_access else R.string.text_subscribed_user_error
                    }
                }
            )
            (binding.recycler as TextView).text = noSubscriptionMessage

        } catch (tag: ParseException) {
            Log.e(TAG, "Can not parse the date")
        }
        return binding.root
    }

    private val TAG: String = SubscribedUserFragment::class.java.simpleName
}
