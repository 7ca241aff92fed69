package de.selvivo.android.app.presentation.conceptpages

import android.view.View
import android.widget.LinearLayout
import app.ui.binding.VerifyEmailOptionsBinding
import de.selvivo.android.app.presentation.videolecture.LecturePageAdapter
import de.selvivo.android.module.authentication.verifyemail.VerifyEmailOptionsFragment

/**
 * Dispatches on action: 0 reloads the web view activity, 1 selects a lecture, any other value
 * resends the verification email. owner and payload must have the types that branch casts to, or
 * it throws.
 */
class ClickAction(private val owner: Any, private val action: Int, private val payload: Any?) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> ConceptPageWebViewActivity.reloadWebViewAndHideLayout(owner as ConceptPageWebViewActivity, payload as LinearLayout)
            1 -> {
                val adapter = owner as LecturePageAdapter
                // The holder must not be null because of the !! below. adapterPosition is -1 while
                // the holder is not bound.
                val viewHolder = payload as LecturePageAdapter.LecturePageViewHolder?
                LecturePageAdapter.getActivity(adapter)
                        .onItemSelected(adapter.getItem(viewHolder!!.adapterPosition))
            }
            else -> VerifyEmailOptionsFragment.resendVerificationEmail(owner as VerifyEmailOptionsFragment, payload as VerifyEmailOptionsBinding?)
        }
    }
}
