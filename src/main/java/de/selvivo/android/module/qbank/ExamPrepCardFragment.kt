/*
 * Shows one card with an image, a title, a subtitle, a description and an action button, all taken
 * from resource ids in its arguments. Factory.newInstance writes these ids under fixed keys, and
 * onCreateView reads them back under the same keys. The click listener is not in the bundle; it is
 * held only in a field and must be set before the view is created.
 */
package de.selvivo.android.module.qbank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.ui.binding.ExamPrepItemBinding

class ExamPrepCardFragment : Fragment() {

    lateinit var binding: ExamPrepItemBinding

    /**
     * Applied to the button only inside onCreateView, so a listener set later does not reach the
     * current button.
     */
    private var clickListener: View.OnClickListener? = null

    fun setClickListener(clickListener: View.OnClickListener?) {
        this.clickListener = clickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = ExamPrepItemBinding.inflate(inflater, container)

        // Without arguments, the views keep their layout defaults and the button gets no listener.
        arguments?.run {
            // These keys must match the ones written in Factory.newInstance; getInt returns 0 for
            // a missing key.
            val image = getInt("IMAGE")
            val title = getInt("TITLE")
            val subTitle = getInt("SUB_TITLE")
            val description = getInt("DESCRIPTION")
            val buttonText = getInt("BUTTON_TEXT")

            binding.image.setImageResource(image)
            binding.title.setText(title)
            binding.subTitle.setText(subTitle)
            binding.description.setText(description)
            binding.actionButton.apply {
                setText(buttonText)
                setOnClickListener(clickListener)
            }
        }

        return binding.root
    }

    object Factory {

        fun newInstance(@DrawableRes image: Int,
                        @StringRes title: Int,
                        @StringRes subTitle: Int,
                        @StringRes description: Int,
                        @StringRes buttonText: Int): ExamPrepCardFragment =
                ExamPrepCardFragment().apply {
                    // Resource ids go into the arguments bundle so that onCreateView can rebuild
                    // the card from them.
                    arguments = Bundle().apply {
                        putInt("IMAGE", image)
                        putInt("TITLE", title)
                        putInt("SUB_TITLE", subTitle)
                        putInt("DESCRIPTION", description)
                        putInt("BUTTON_TEXT", buttonText)
                    }
                }
    }
}
