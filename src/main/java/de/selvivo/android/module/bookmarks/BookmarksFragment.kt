/*
 * Shows the user's bookmarks as a list, or an empty-state panel with a browse button when there
 * are none. onCreateView asks the view model to load bookmarks, then onViewCreated observes its
 * bookmarks live data, caching each emitted list before showBookmarks chooses which view to show.
 * onRefresh redraws from that cache without reloading, while onResume reloads and registers with
 * EventBus and onPause unregisters.
 */
package de.selvivo.android.module.bookmarks

import org.greenrobot.eventbus.EventBus
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.patientnotes.SwitchClickListener
import de.selvivo.android.hew.R
import de.selvivo.android.model.Bookmark
import de.selvivo.android.module.bookmarks.adapter.BookmarkAdapter
import de.selvivo.android.ui.BaseAppFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util2.limitWidthOnTablet
import app.ui.binding.BookmarksFragmentBinding

class BookmarksFragment: BaseAppFragment() {
    private lateinit var binding: BookmarksFragmentBinding
    private var shouldShowBackButton: Boolean = false
    private var hasBookmarks: Boolean = false
    private var bookmarks: List<Bookmark>? = null

    private val viewModel: BookmarkViewModel by viewModel()

    /**
     * Default is true; an arguments bundle can override it in onCreateView, and a missing key
     * there also yields true.
     */
    init { shouldShowBackButton = true }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        binding = BookmarksFragmentBinding.inflate(layoutInflater, viewGroup)

        /* load local bookmarks */
        viewModel.getLocalBookmarks()

        /* load bookmarks only when connected */
        if (SelvivoApplication.instance.isConnected()) {
            viewModel.getBookmarks()
        }

        if (arguments != null) {
            shouldShowBackButton = requireArguments().getBoolean("should_show_back_button", true)
        }

        // The toolbar becomes the activity's action bar so the Up arrow setting below applies to
        // it.
        binding.toolbar.setVisibility(View.VISIBLE)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)

        (requireActivity() as AppCompatActivity).getSupportActionBar()?.setDisplayHomeAsUpEnabled(shouldShowBackButton)

        binding.itemsRecycler.limitWidthOnTablet()

        binding.actionButton.setOnClickListener(
            SwitchClickListener(this, 3)
        )
        return binding.root
    }

    public override fun onResume() {
        super.onResume()
        // Registration here is matched by unregister in onPause, so events reach this fragment
        // only while it is resumed.
        EventBus.getDefault().register(this)
        /* reload bookmarks */
        viewModel.getBookmarks()
    }

    public override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        viewModel.bookmarks.observe(viewLifecycleOwner) { list: List<Bookmark>? ->
            this.bookmarks = list
            // Non-null counts as having bookmarks even when the list is empty; showBookmarks
            // checks emptiness separately.
            this.hasBookmarks = this.bookmarks != null
            this.showBookmarks(this.bookmarks)
        }
    }

    public override fun onRefresh() {
        super.onRefresh()
        // Uses the last observed list; before any emission it is null, so the empty state shows.
        showBookmarks(bookmarks)
    }

    private fun showBookmarks(list: List<Bookmark>?) {
        val constraintLayout = binding.noContentView
        val recyclerWithProgress = binding.itemsRecycler
        // All three must hold for the list view: a null list or one with zero items falls through
        // to the empty-state panel.
        if (hasBookmarks && list != null && !list.isEmpty()) {
            constraintLayout.setVisibility(View.GONE)
            // A new adapter is built for each list shown.
            recyclerWithProgress.setAdapter(BookmarkAdapter(list))
            recyclerWithProgress.setLayoutManager(LinearLayoutManager(requireContext()))
            recyclerWithProgress.setVisibility(View.VISIBLE)
            return
        }
        recyclerWithProgress.setVisibility(View.GONE)
        constraintLayout.setVisibility(View.VISIBLE)
        binding.headerNoBookmarks.setText(getString(R.string.header_no_bookmarks))
        binding.contentNoBookmarks.setText(getString(R.string.content_no_bookmarks))
        val actionButton = binding.actionButton
        actionButton.setText(getString(R.string.label_browse_curriculum))
        actionButton.setVisibility(View.VISIBLE)
    }

    public override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }
}
