/*
 * Builds the "more" tab: a vertical list of feature entries, the signed-in user's name, username
 * and profile image, and a settings button. onCreateView inflates the binding and stores it.
 * onViewCreated relies on that binding: it builds the MoreItem list and hands it to MoreAdapter,
 * with this fragment as the click listener. Taps come back through onItemClick, which starts the
 * screen chosen by the item's kind.
 */
package de.selvivo.android.app.presentation.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.db.helpers.BundleBuilder
import app.ui.binding.FragmentTabMoreBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.cheatsheets.CheatSheetsActivity
import de.selvivo.android.app.presentation.conceptpages.ConceptPageActivity
import de.selvivo.android.app.presentation.home.notes.NotesActivity
import de.selvivo.android.app.presentation.learningpath.navigation.LPCatalogActivity
import de.selvivo.android.app.presentation.patientnotes.PatientNotesActivity
import de.selvivo.android.hew.R
import de.selvivo.android.module.bookmarks.BookmarksActivity
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.module.qbank.ExamPrepActivity
import de.selvivo.android.module.qbank.QbankActivity
import de.selvivo.android.module.spaced_repetition.PeldaToActivity
import de.selvivo.android.ui.BaseAppFragment
import app.image.ImageLoader
import more.MoreItem
import org.koin.android.ext.android.inject

class MoreFragment : BaseAppFragment(), MoreAdapter.OnMoreItemClickListener {

    private val imageLoader: ImageLoader by inject()
    private lateinit var binding: FragmentTabMoreBinding

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View = FragmentTabMoreBinding.inflate(inflater, container, false).apply {
        binding = this
        setHasOptionsMenu(true)
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val user = SelvivoApplication.instance.getCurrentUser()
        val context = context

        val items = ArrayList<MoreItem>().apply {
            // The qbank entry is added only when HomeMedActivity.QBANK_TAB equals -1, so the list
            // has four or five rows.
            if (HomeMedActivity.QBANK_TAB == -1) {
                add(MoreItem(1, R.string.qbank_title, R.drawable.ic_qbank_24px))
            }
            add(MoreItem(2, R.string.title_exam_preparation, R.drawable.ic_learning_path_24px))
            add(MoreItem(3, R.string.spaced_repetition, R.drawable.ic_update_black_24dp))
            add(MoreItem(4, R.string.title_bookmarks, R.drawable.ic_bookmark))
            add(MoreItem(5, R.string.title_alert_notes, R.drawable.ic_edit_note_24px))
        }
        val adapter = MoreAdapter(context, items, this)
        binding.itemsRecycler.apply {
            layoutManager = LinearLayoutManager(this@MoreFragment.context)
            this.adapter = adapter
        }

        // TextUtils.isEmpty is true for both null and "", so a missing or empty first name falls
        // back to name. With no user, both calls give null and the label is cleared.
        val name = if (TextUtils.isEmpty(user?.firstName)) { user?.name } else { user?.firstName }
        binding.nameTextView.text = name
        binding.emailTextview.text = user?.username
        // The image URL comes from prefs, not from the user object.
        imageLoader.loadRasterImage(binding.profileImage, prefs.userImageUrl)
        binding.settingsImageview.setOnClickListener {
            requireContext().startActivity(Intent(this@MoreFragment.context, SettingsActivity::class.java))
        }
        binding.logoImage.isVisible = false
    }

    override fun onItemClick(data: MoreItem) {
        // Kinds with no branch are ignored. Every branch except 4 uses requireContext or
        // requireActivity, which throw IllegalStateException if the fragment is no longer
        // attached.
        when (data.kind) {
            1 -> {
                requireContext().startActivity(Intent(requireContext(), QbankActivity::class.java))
            }
            2 -> {
                // This is started from the host activity with request code 123, so the result goes
                // to that activity's onActivityResult rather than to this fragment's.
                requireActivity().startActivityForResult(Intent(requireActivity(), LPCatalogActivity::class.java), 123)
            }
            3 -> {
                requireContext().startActivity(Intent(requireContext(), PeldaToActivity::class.java))
            }
            4 -> {
                // Bookmarks are gated: without a free trial or subscription, the billing screen
                // opens with a view-state bundle and nothing else happens.
                if (!prefs.hasFreeTrialOrSubscription()) {
                    val trialViewState = BundleBuilder.newBundle(0, "free_trial_on_demand_view_state")
                    mediatorActions.openBilling(trialViewState)
                    return
                }
                // Unlike the other branches, a detached fragment returns quietly here instead of
                // throwing.
                val context = context ?: return
                context.startActivity(Intent(context, BookmarksActivity::class.java))
            }
            5 -> {
                requireContext().startActivity(Intent(requireContext(), NotesActivity::class.java))
            }
            6 -> {
                requireContext().startActivity(Intent(requireContext(), PatientNotesActivity::class.java))
            }
            7 -> {
                requireContext().startActivity(Intent(requireContext(), ConceptPageActivity::class.java))
            }
            8 -> {
                requireContext().startActivity(Intent(requireContext(), ExamPrepActivity::class.java))
            }
            9 -> {
                requireContext().startActivity(Intent(requireContext(), CheatSheetsActivity::class.java))
            }
        }
    }
}
