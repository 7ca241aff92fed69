/*
 * Bottom sheet offering restart, results, review and resume choices for one test. It shows only
 * the choices whose link in the "links" argument is non-empty. Every visible choice routes through
 * onClick, which passes the clicked view to the listener and then dismisses the sheet. The
 * listener is held only in a field, so it must be set before a click and is not restored with the
 * arguments.
 */
package de.selvivo.android.module.qbank

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.QbankButtonsBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.selvivo.android.module.qbank.model.CategoryItem

class QbankButtonsBottomSheet() : BottomSheetDialogFragment(), View.OnClickListener {

    private var listener: OnButtonClickListener? = null
    private lateinit var binding: QbankButtonsBottomSheetBinding

    override fun onClick(view: View) {
        listener?.onButtonClick(view)
        // The sheet closes after every click, even when no listener is set.
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            QbankButtonsBottomSheetBinding.inflate(inflater, container).let {
                binding = it
                // requireArguments throws when no arguments were set. The "links" key must match
                // the one QbankAdapter writes.
                val link = requireArguments().getSerializable("links") as CategoryItem.Link

                binding.restartText.visibility = if (TextUtils.isEmpty(link.restart)) View.GONE else View.VISIBLE
                binding.resultsText.visibility = if (TextUtils.isEmpty(link.results)) View.GONE else View.VISIBLE
                binding.reviewText.visibility = if (TextUtils.isEmpty(link.review)) View.GONE else View.VISIBLE
                binding.resumeText.visibility = if (TextUtils.isEmpty(link.resume)) View.GONE else View.VISIBLE

                // The clicked view itself is passed on, so its id decides the action downstream.
                binding.restartText.setOnClickListener(this)
                binding.resultsText.setOnClickListener(this)
                binding.reviewText.setOnClickListener(this)
                binding.resumeText.setOnClickListener(this)

                binding.root
            }

    fun setListener(listener: OnButtonClickListener?) {
        this.listener = listener
    }

    interface OnButtonClickListener {
        fun onButtonClick(view: View)
    }
}
