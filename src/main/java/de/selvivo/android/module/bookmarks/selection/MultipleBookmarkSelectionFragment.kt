/*
 * Lets the user pick which bookmark lists hold one item, identified by an id and a scope read from
 * the fragment arguments. Loading starts in onStart with the bookmark lists. Each emission of
 * those lists redraws the recycler and then asks for bookmarked lectures and courses, whose
 * results mark every list that contains the item. Tapping a row hands its flag to the view model,
 * and a finished change triggers a new lecture and course fetch. After a BookmarksChangedEvent
 * arrives on the event bus, the next lecture or course result closes the hosting activity.
 */
package de.selvivo.android.module.bookmarks.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ChooseBookmarkListBinding
import de.selvivo.android.config.receivers.ConnectionChangeReceiver
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.hew.R
import de.selvivo.android.model.Bookmark
import de.selvivo.android.module.bookmarks.adapter.SelectBookmarkListAdapter
import de.selvivo.android.ui.BaseAppFragment
import events.BookmarksChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject

class MultipleBookmarkSelectionFragment : BaseAppFragment() {

    private val viewModel: MultipleBookmarkSelectionViewModel by inject()

    private lateinit var binding: ChooseBookmarkListBinding
    private lateinit var bookmarksAdapter: SelectBookmarkListAdapter

    /**
     * Replaced on each bookmarks emission. The adapter is given this same list, so flag changes
     * made here show after a notify.
     */
    private var bookmarks = emptyList<Bookmark>()
    /**
     * Zero when the argument is missing, since getInt falls back to 0.
     */
    private var bookmarkedItemId = 0
    private var scope = ""
    /**
     * Set by the event handler and read in updateBookmarks. Once it is true, the next lecture or
     * course result finishes the activity.
     */
    private var progressShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().let { arguments ->
            bookmarkedItemId = arguments.getInt("bookmarkedItemId")
            // The default also applies when the key holds a null value, which the activity stores
            // when its intent has no scope.
            scope = arguments.getString("scope", "")
        }

        // The row's present state for this item is passed on: a list that holds it takes it out,
        // any other list takes it in.
        bookmarksAdapter = SelectBookmarkListAdapter(requireContext(), scope) { bookmark ->
            viewModel.addItemToBookmarkList(
                bookmark.isHasBookmarkedItem,
                scope,
                bookmark.id,
                bookmarkedItemId
            )
        }
    }

    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun onProgressShowEvent(showProgressEvent: BookmarksChangedEvent) {
        // updateBookmarks only ever sets flags to true, so this is the one place in this class
        // where they are cleared before being marked again.
        bookmarks.forEach { it.isHasBookmarkedItem = false }
        progressShown = true
    }

    override fun onStart() {
        super.onStart()
        // Events are received from here, and from onResume after a pause, until onPause.
        EventBus.getDefault().register(this)

        // Results arrive through the bookmarks observer set up in onViewCreated, which has already
        // run by the time onStart is called.
        viewModel.getBookmarks()

        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setTitle(R.string.title_choose_bookmark_list)
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.bookmarks.observe(viewLifecycleOwner) { bookmarkList ->
            bookmarks = bookmarkList
            setupViews()

            // Both requests run after every bookmark list emission, so the flags of the new list
            // objects get marked from lecture and course data.
            viewModel.getBookmarkedLectures()
            viewModel.getBookmarkedCourses()
        }

        viewModel.lectures.observe(viewLifecycleOwner) { lectures ->
            updateBookmarks(lectures)
        }

        viewModel.courses.observe(viewLifecycleOwner) { courses ->
            updateBookmarks(courses)
        }

        viewModel.error.observe(viewLifecycleOwner) {
            uiMessages.showToast(requireContext(), getString(R.string.message_server_down))
        }

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.progress.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        // A completed change alters which lists hold the item, so both item lists are fetched
        // again and the flags marked anew.
        viewModel.itemAdded.observe(viewLifecycleOwner) {
            viewModel.getBookmarkedLectures()
            viewModel.getBookmarkedCourses()
        }
    }

    @Subscribe
    fun onConnectionChanged(connectionEvent: ConnectionChangeReceiver.ConnectivityEvent) {
        // Only a lost connection is reported; regaining it shows nothing.
        if (!connectionEvent.isConnected()) {
            uiMessages.showToast(requireContext(), getString(R.string.message_server_down))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChooseBookmarkListBinding.inflate(inflater, container)
        // The adapter already exists from onCreate, so the list can be bound here before any data
        // arrives, using the bookmarks held so far.
        setupViews()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // onStart has usually registered already. The check avoids a second registration, which
        // the event bus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    private fun updateBookmarks(items: List<Item>) {
        // Example: with bookmarkedItemId 7, an item with id 7 and lists [3, 5] sets the flag on
        // the bookmark lists with ids 3 and 5. Items with another id or a null id change nothing.
        items.forEach { item ->
            if (item.id != null && item.id == bookmarkedItemId) {
                item.lists.forEach { bookmarkListId ->
                    bookmarks.forEach {
                        if (it.id == bookmarkListId) {
                            it.isHasBookmarkedItem = true
                        }
                    }
                }
            }
        }

        // A full refresh is used because any number of rows may have changed their flag.
        bookmarksAdapter.notifyDataSetChanged()

        // close this screen once a progress event has been received
        if (progressShown) {
            // This runs after the refresh, on whichever lecture or course result comes first after
            // the event.
            requireActivity().finish()
        }
    }

    /**
     * Called from onCreateView and on each bookmarks emission. Each call rebinds the adapter, a
     * new layout manager and the click listener.
     */
    private fun setupViews() {
        // setup bookmarks list view
        bookmarksAdapter.setBookmarks(bookmarks)
        binding.itemsRecycler.run {
            adapter = bookmarksAdapter
            layoutManager = LinearLayoutManager(this@MultipleBookmarkSelectionFragment.context)
        }

        // setup add bookmark list button
        binding.actionAddBookmarkList.setOnClickListener {
            val editText = AppCompatEditText(requireContext()).apply {
                // The preset name is selected on focus, so typing replaces it.
                setText(requireActivity().getString(R.string.content_new_bookmark_list_name))
                setSelectAllOnFocus(true)
                maxEms = 10
            }

            val dialog = AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.title_create_bookmak_list))
                .setView(editText)
                .setPositiveButton(
                    R.string.response_ok
                ) { _, _ ->
                    submitBookmarkListName(editText, this)
                }
                .setNegativeButton(
                    R.string.response_cancel
                ) { dialog, _ -> dialog.dismiss() }
                .create()

            // Keeps the keyboard open when the dialog appears, so the name can be typed at once.
            // If the window is null, the safe call skips this step.
            dialog.window
                ?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                )

            dialog.show()
        }
    }

    companion object {

        /**
         * Because it sits in the companion, it reaches the fragment's private view model through
         * the fragment passed in.
         */
        private fun submitBookmarkListName(
            editText: AppCompatEditText,
            fragment: MultipleBookmarkSelectionFragment
        ) {
            // Trims every leading and trailing char with a code at or below space. For example, "
            // Math " becomes "Math", and a name of only spaces becomes empty.
            val title = editText.editableText.toString().trim { it <= ' ' }
            if (title.isNotEmpty()) {
                fragment.viewModel.addBookmarkList(title)

            } else {
                // An empty name opens a second dialog instead of creating a list. The first dialog
                // has already closed through its positive button.
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(fragment.getString(R.string.title_empty_bookmark_list_name))
                    .setMessage(fragment.getString(R.string.content_missing_bookmark_list_name))
                    .setPositiveButton(
                        fragment.getString(R.string.response_ok)
                    ) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
        }
    }
}
