/*
 * Shows one bookmark list as two tabbed pages, videos and questions, each a child fragment scoped
 * to the id passed in the "bookmark" argument. onCreateView builds the pages, wires a TabHost and
 * a ViewPager so each follows the other, and asks the view-model for the bookmark. onViewCreated
 * observes the result, stores it in bookmarkList, titles the toolbar and only then enables the
 * options menu. Rename and delete open dialogs after a connectivity check and hand their work to
 * the view-model. Any value on the view-model's action stream shows the deleted message and closes
 * the activity.
 */
package de.selvivo.android.module.bookmarks

import app.catalog2.FragmentListAdapter
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TabHost
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.ui.binding.MedicalSearchBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.hew.R
import de.selvivo.android.model.Bookmark
import de.selvivo.android.module.search.VideoResultFragment
import de.selvivo.android.ui.BaseAppFragment
import app.core2.TabHostHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util2.limitWidthOnTablet

/**
 * Fragment for presentation of a single bookmark-list.
 *
 * It's a collection of the video and question items.
 */
class BookmarkListFragment : BaseAppFragment(), TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
    private lateinit var binding: MedicalSearchBinding
    private val viewModel by viewModel<BookmarkViewModel>()
    /**
     * Null until viewModel.bookmark first emits; rename and delete dereference it with !!, relying
     * on the menu being enabled only after that emission.
     */
    private var bookmarkList: Bookmark? = null
    private val tabHelper by inject<TabHostHelper>()
    /**
     * Parallel to tabIcons and to the local contents list: index i in each describes the same
     * page, so the three must be appended in the same order.
     */
    private val tabTitles = ArrayList<String>()
    private val tabIcons = ArrayList<Int>()

    /**
     * Read from the mandatory "bookmark" argument; requireArguments throws when the fragment has
     * no arguments bundle, and a missing key yields 0.
     */
    private var bookmarkId: Int = 0


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MedicalSearchBinding.inflate(inflater, container)
        //Mandatory arguments
        bookmarkId = requireArguments().getInt("bookmark")
        // Starts the load; the result arrives through viewModel.bookmark, observed in
        // onViewCreated.
        viewModel.getBookmark(bookmarkId)
        // Keeps rename and delete hidden until the bookmark is known, because both need
        // bookmarkList.
        setHasOptionsMenu(false)
        initSwipeRefresh(binding.root as ViewGroup)

        val contents = arrayListOf<Fragment>()

        tabIcons.add(R.drawable.ic_play_circle_outline_24px)
        tabTitles.add(getString(R.string.title_tab_videos))
        //Videos
        run {
            // Each page gets scope "bookmarks" plus this id as scopeId, so it shows only this
            // list's content.
            val bid = bookmarkId
            contents.add(VideoResultFragment().apply {
                arguments = Bundle().apply {
                    putString("contentType", "contentTypeVideo")
                    putString("scope", "bookmarks")
                    putInt("scopeId", bid)
                }
            })
        }

        tabIcons.add(R.drawable.ic_quiz_circle_24px)
        tabTitles.add(getString(R.string.title_tab_questions))
        //Questions
        run {
            val bid = bookmarkId
            contents.add(ScopedQuizDashboardFragment().apply {
                arguments = Bundle().apply {
                    putString("scope", "bookmarks")
                    putInt("scopeId", bid)
                }
            })
        }

        //setup tabs
        val context = requireContext()
        val tabHost = binding.tabHost
        // The helper makes one tab per icon and title pair, so tab index i lines up with page i of
        // the adapter below.
        tabHelper.setupTabs(context, tabHost, tabIcons, tabTitles)

        //create content pages
        val adapter = FragmentListAdapter(contents, tabTitles, childFragmentManager)
        //setup content pages
        val contentPager = binding.pagerTabs
        // A limit of 3 with only two pages keeps both pages alive, so switching tabs does not
        // rebuild them.
        contentPager.offscreenPageLimit = 3
        contentPager.adapter = adapter
        // Swipes reach onPageSelected, which moves the tab; tab taps reach onTabChanged, which
        // moves the pager.
        contentPager.addOnPageChangeListener(this)

        //setup page change
        tabHost.setOnTabChangedListener(this)
        tabHost.tabWidget.dividerDrawable = null

        //force initial onTabChanged()
        onTabChanged("")
        // The layout is the shared search screen, whose no-results panel is not used here.
        binding.noSearchResults.root.visibility = View.GONE

        val tabWidget = binding.tabWidget
        tabWidget.limitWidthOnTablet()
        return binding.root
    }

    /**
     * Runs from onResume and on every bookmark emission; on resume bookmarkList may still be null,
     * so the title is filled in by the later observer call.
     */
    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        bookmarkList?.let {
            binding.toolbar.title = it.title
        }
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
    }

    private fun showOfflineMessage() {
        //Show message
        AlertDialog.Builder(context)
                .setTitle(getString(R.string.message_no_internet_connection))
                .setMessage(getString(R.string.content_no_bookmarks_while_offline))
                .setPositiveButton(getString(R.string.response_ok)) { dialog, _ -> dialog.dismiss() }
                .show()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Mirrors a swipe onto the TabHost so the highlighted tab follows the visible page.
     */
    override fun onPageSelected(position: Int) {
        binding.tabHost.currentTab = position
    }

    override fun onTabChanged(tag: String) {
        val currentTab = binding.tabHost.currentTab
        // count is the last valid page index: with two pages it is 1, so tabs 0 and 1 move the
        // pager; with no adapter it is -1 and nothing moves.
        val count = (binding.pagerTabs.adapter?.count ?: 0) - 1
        if (currentTab <= count) {
            binding.pagerTabs.currentItem = currentTab
        }

        //Update heading color
        val tabWidget = binding.tabHost.tabWidget
        if (tabWidget != null) {
            val tabCount = tabWidget.tabCount

            // Every tab's icon and title are reset to raccoon_600 first, then only the current tab
            // is painted in the application colour, so one tab stands out.
            for (i in 0 until tabCount) {
                tabWidget.run {
                    val icon = getChildTabViewAt(i).findViewById<View>(R.id.image) as ImageView
                    val title = getChildTabViewAt(i).findViewById<View>(R.id.title) as TextView
                    icon.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.raccoon_600))
                    title.setTextColor(ContextCompat.getColor(requireActivity(), R.color.raccoon_600))
                }
            }
            (binding.tabHost.currentTabView?.findViewById<View>(R.id.image) as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), R.color.application))
            (binding.tabHost.currentTabView?.findViewById<View>(R.id.title) as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.application))
        }
    }

    /**
     * The menu is inflated into the toolbar, which setupToolbar installs as the support action
     * bar.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        binding.toolbar.inflateMenu(R.menu.context_bookmarks)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.rename -> {
                // Renaming needs a connection; offline, only the explanatory dialog appears.
                if (SelvivoApplication.instance.isConnected()) {
                    val imm = requireActivity()!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(getString(R.string.action_rename_bookmark_list))

                    //Add text box for input
                    val layout = LinearLayout(context, null, 0, R.style.MeDefaultEditView)
                    val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT)

                    params.gravity = Gravity.CENTER

                    val name = AppCompatEditText(requireContext(), null)
                    name.setText(bookmarkList!!.title)
                    name.setTextColor(ContextCompat.getColor(requireContext(), R.color.raccoon_900))

                    // Puts the caret after the existing title so typing appends to it.
                    name.setSelection(bookmarkList!!.title.length)
                    name.setHint(R.string.action_rename_bookmark_list_hint)
                    name.requestFocus()

                    name.layoutParams = params
                    layout.addView(name)
                    // Padding values are raw pixels.
                    layout.setPadding(60, 0, 60, 0)
                    builder.setView(layout)

                    // The listener keeps the edit text and this fragment and reads the text only
                    // when OK is pressed.
                    builder.setPositiveButton(getString(R.string.response_ok), RenameClickListener(name, this))
                    builder.setNegativeButton(getString(R.string.response_cancel)) { dialog, _ -> dialog.dismiss() }

                    val dialog = builder.create()
                    // Forces the soft keyboard open, matching the focus requested on the edit
                    // text.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                    dialog.show()
                } else {
                    showOfflineMessage()
                }

                true
            }
            R.id.delete -> {
                if (SelvivoApplication.instance.isConnected()) {
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(getString(R.string.action_context_delete))
                            .setMessage(getString(R.string.message_delete_bookmark))

                    // OK goes through the companion deleteBookmarkList; the outcome comes back on
                    // viewModel.action.
                    builder.setPositiveButton(getString(R.string.response_ok)) { _, _ -> deleteBookmarkList(this) }
                            .setNegativeButton(resources.getString(R.string.response_cancel)) { dialog, _ -> dialog.dismiss() }.show()

                } else {
                    showOfflineMessage()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    override fun onResume() {
        super.onResume()
        setupToolbar()
        // Asks the view-model again on each resume, keyed by the argument id.
        viewModel.getBookmarksList(bookmarkId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emission replaces bookmarkList and refreshes the title; turning the menu on here
        // means rename and delete are offered only once bookmarkList is set.
        viewModel.bookmark.observe(viewLifecycleOwner, {
            bookmarkList = it
            setupToolbar()
            setHasOptionsMenu(true)
        })
        // The event's content is not read: any emission shows the deleted toast and finishes the
        // host activity.
        viewModel.action.observe(viewLifecycleOwner, { event ->
            uiMessages.showToast(requireContext(), getString(R.string.message_bookmark_deleted))
            requireActivity().finish()
        })
    }

    /**
     * Receives a rename and forwards it to the view-model.
     */
    private class RenameClickListener(
        private val editText: AppCompatEditText,
        private val fragment: BookmarkListFragment
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // Trimming with it <= ' ' strips leading and trailing spaces and control characters,
            // e.g. "  Cardio\n" becomes "Cardio".
            val name = editText.editableText.toString().trim { it <= ' ' }

            // A blank name opens a message dialog instead; the rename dialog has already closed on
            // OK, so the user starts again from the menu.
            if (name.isEmpty()) {
                val builder = AlertDialog.Builder(fragment.context)
                builder.setTitle(fragment.getString(R.string.title_empty_bookmark_list_name))
                        .setMessage(fragment.getString(R.string.content_missing_bookmark_list_name))

                builder.setNegativeButton(fragment.getString(R.string.response_ok)) { emptyDialog, _ -> emptyDialog.dismiss() }.show()
            } else {
                // Uses the loaded bookmark's own id, not the bookmarkId argument.
                fragment.viewModel.renameBookmarkList(fragment.bookmarkList!!.id, name)
            }

        }
    }

    companion object {
        /** The delete dialog's OK in onOptionsItemSelected, and SummaryClickListener's way in. */
        @JvmStatic
        fun deleteBookmarkList(fragment: BookmarkListFragment) = fragment.viewModel.deleteBookmarkList(fragment.bookmarkList!!.id)
    }
}
