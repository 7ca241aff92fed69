/*
 * Builds an exam preparation screen that stacks two card fragments, one opening the learning path
 * catalog and one opening the question bank. onCreate reads whether to show a back arrow.
 * onCreateView checks the layout's required views, builds the binding and adds both cards as child
 * fragments. onResume installs the toolbar as the activity's action bar and applies the back arrow
 * setting. binding is lateinit and set only in onCreateView, so onResume depends on the view
 * already existing.
 */
package de.selvivo.android.module.qbank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import app.ui.binding.DualRootBinding
import android.content.Intent
import de.selvivo.android.hew.R
import de.selvivo.android.ui.BaseAppFragment
import de.selvivo.android.app.presentation.learningpath.navigation.LPCatalogActivity
import app.util2.limitWidthOnTablet
import androidx.viewbinding.ViewBindings as ViewFinder

class ExamPrepFragment : BaseAppFragment() {

    /**
     * Stays null when there are no arguments; onResume treats null the same as false.
     */
    private var showBackButton: Boolean? = null
    private lateinit var binding: DualRootBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_exam_prep,
                container, false)

        // Id of the first required child view that is missing
        var missingId = R.id.container
        val contentGroup: LinearLayoutCompat? = ViewFinder.findChildViewById(view, R.id.container)
        if (contentGroup != null) {
            // nested_scroll_view is optional: it is not checked, and missingId never names it, so
            // it may reach the binding as null.
            val nestedScrollView: NestedScrollView? = ViewFinder.findChildViewById(view, R.id.nested_scroll_view)
            // Required views are checked in order: container, sub_title_container, toolbar.
            // missingId is updated before each check so the error names the first one missing.
            missingId = R.id.sub_title_container
            if (ViewFinder.findChildViewById<TextView>(view, R.id.sub_title_container) != null) {
                missingId = R.id.toolbar
                val toolbar: Toolbar? = ViewFinder.findChildViewById(view, R.id.toolbar)
                if (toolbar != null) {
                    binding = DualRootBinding(view as LinearLayoutCompat,
                            contentGroup,
                            nestedScrollView,
                            toolbar,
                            1)

                    // The question bank card's button starts QbankActivity from this fragment's
                    // activity.
                    val qbank = ExamPrepCardFragment.Factory.newInstance(
                            R.drawable.exam_preparation_image2,
                            R.string.qbank_title,
                            R.string.exam_prep_sub_title_qbank,
                            R.string.exam_prep_description_qbank,
                            R.string.exam_prep_action_qbank,
                    ).apply { setClickListener { this@ExamPrepFragment.startActivity(Intent(this@ExamPrepFragment.activity, QbankActivity::class.java)) } }

                    // The learning path card's button starts LPCatalogActivity the same way.
                    val learningPath = ExamPrepCardFragment.Factory.newInstance(
                            R.drawable.exam_preparation_image1,
                            R.string.title_exam_preparation,
                            R.string.exam_prep_sub_title_lp,
                            R.string.exam_prep_description_lp,
                            R.string.exam_prep_action_lp,
                    ).apply { setClickListener { this@ExamPrepFragment.startActivity(Intent(this@ExamPrepFragment.activity, LPCatalogActivity::class.java)) } }

                    // Both cards go into the same content container. The learning path transaction
                    // is committed first, so its card is added ahead of the question bank card.
                    childFragmentManager.beginTransaction()
                            .add(binding.contentGroup.id, learningPath, "learningPath")
                            .commit()

                    childFragmentManager.beginTransaction()
                            .add(binding.contentGroup.id, qbank, "qbank")
                            .commit()

                    // leadingView is nullable, so the width limit is skipped when it is absent.
                    binding.leadingView?.limitWidthOnTablet()

                    return binding.root
                }
            }
        }
        // Reached only when a required view check failed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // getBoolean returns false when the key is missing.
            showBackButton = it.getBoolean("SHOW_BACK_BUTTON")
        }
    }

    /**
     * Runs on every resume, so the toolbar is installed again each time the fragment returns to
     * the foreground. The up arrow shows only when showBackButton is exactly true.
     */
    override fun onResume() {
        super.onResume()

        (activity as AppCompatActivity?)?.setSupportActionBar(binding.trailingView as Toolbar)
        (activity as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(showBackButton == true)
    }
}
