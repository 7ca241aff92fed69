/*
 * Shows a lecture's comment thread in a RecyclerView and lets the user add, reply to, edit and
 * delete comments through one shared editor. The view model delivers the full list; the fragment
 * keeps it in comments, gives the adapter the first ten, and loadPage appends further slices of
 * ten as scrolling reaches the end, tracked by nextPage and appendPending. The fields replyMode,
 * replyTarget and editingComment, set by onReply, onEdit and onAddComment, decide what the send
 * button does with the typed text. EventBus comment events, carried as JSON, arrive only between
 * onResume and onPause, and the companion object gives outside listeners the stopped flag and
 * deletion.
 */
package de.selvivo.android.app.presentation.videolecture.discussion

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import app.ui.binding.DiscussionBinding

import de.selvivo.android.app.core.repository.comments.AddedNewCommentEvent
import de.selvivo.android.app.core.repository.comments.EditCommentEvent
import de.selvivo.android.hew.R
import de.selvivo.android.module.freetrial.FreeTrialOnDemandActivity
import de.selvivo.android.model.Comment
import de.selvivo.android.module.lecture.cards.DiscussionAdapter
import de.selvivo.android.module.lecture.cards.EditableCardViewHolder
import de.selvivo.android.player.SelvivoPlayer
import de.selvivo.android.player.PlayerCommand
import de.selvivo.android.ui.BaseAppFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import de.selvivo.android.di.coreScope
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

class DiscussionFragment : BaseAppFragment(), DiscussionAdapter.DiscussionAdapterListener {
    private val viewModel: DiscussionViewModel by viewModel()
    /**
     * Resolved from the core Koin scope when the fragment is constructed; used here only to pause
     * playback when a signed-out user tries to reply or comment.
     */
    private val player: SelvivoPlayer = coreScope(getKoin()).get()
    private lateinit var binding: DiscussionBinding
    private lateinit var commentsAdapter: DiscussionAdapter
    /**
     * Every comment the view model delivered; the adapter shows only a prefix, and loadPage slices
     * later pages from it. Null until the list is first set up.
     */
    private var comments: ArrayList<Comment>? = null
    private var replyMode = false
    private var replyTarget: Comment? = null
    private var editingComment: Comment? = null
    /**
     * True from onStop until the next onResume; read from outside through isStopped.
     */
    private var stopped = false
    /**
     * Index of the next ten-item slice loadPage takes; starts at 1 because slice 0 is shown
     * directly when comments arrive.
     */
    private var nextPage = 1
    /**
     * Set when loadPage posts an append and cleared when it runs, so scroll callbacks in between
     * don't post the same page again.
     */
    private var appendPending = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DiscussionBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The reply is placed under whatever replyTarget holds when the result arrives, which is
        // the comment last passed to onReply.
        viewModel.replyComment.observe(viewLifecycleOwner) { comment: Comment ->
            commentsAdapter.addReply(replyTarget, comment)
        }
        viewModel.replyError.observe(viewLifecycleOwner) {
            Toast.makeText(
                requireContext(),
                getString(R.string.error_discussion_failed_to_add_reply),
                Toast.LENGTH_LONG
            ).show()
        }
        viewModel.commentPairs.observe(viewLifecycleOwner) { (first, second) ->
            commentsAdapter.updateComment(
                first,
                second
            )
        }

        // Bundle.getInt yields 0 when the key is absent, and 0 skips the whole list and adapter
        // setup below.
        val lectureUid = requireArguments().getInt("lecture_uid")

        if (lectureUid != 0) {
            val llm = LinearLayoutManager(requireContext())
            binding.commentsRecycler.layoutManager = llm
            binding.commentsRecycler.setHasFixedSize(true)

            binding.commentsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val linearLayoutManager =
                        recyclerView.layoutManager as LinearLayoutManager?
                    val visibleItemCount = linearLayoutManager!!.childCount
                    val totalItemCount = linearLayoutManager.itemCount
                    val pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition()
                    // Fires once the last visible row reaches the end of the adapter while comments
                    // remain unshown and no append is waiting. Pages are counted apart from the rows
                    // shown, so after the first ten, page 1 (comments 10..19) loads.
                    if (!appendPending && visibleItemCount + pastVisibleItems >= totalItemCount && totalItemCount - 1 < comments!!.size) {
                        loadPage(nextPage)
                    }
                }
            })

            // The list survives a recreated view because it lives on the fragment, so it is only
            // created once and emptied below instead.
            if (comments == null) {
                comments = ArrayList()
            }

            commentsAdapter = DiscussionAdapter(
                requireContext(),
                null,
                ArrayList(),
                this@DiscussionFragment
            )
            binding.commentsRecycler.adapter = commentsAdapter
            comments?.clear()
            commentsAdapter.clear()
            viewModel.setComments(lectureUid)
            // Each emission adds the whole list to comments and shows only its first ten: 25
            // comments give subList(0, 10), 4 give subList(0, 4). Paging then restarts at slice 1.
            viewModel.comments.observe(viewLifecycleOwner) {
                comments?.addAll(it)
                nextPage = 1
                appendPending = false
                commentsAdapter.setComments(
                    it.subList(0, if (10 > it.size) it.size else 10)
                )
            }
        }

        // The listener gets the fragment and binding; through isStopped it ignores layout passes
        // after onStop.
        binding.root.viewTreeObserver?.addOnGlobalLayoutListener(
            DiscussionLayoutListener(
                this,
                binding
            )
        )

        // Sends the typed text as a reply, as an edit of a comment or as a new comment
        with(binding) {
            actionSendComment.setOnClickListener {
                commentEditorContainer.visibility = View.GONE
                // Null text becomes an empty string, which the isEmpty check below treats as
                // nothing to send; the editor is hidden and cleared in every case.
                val commentText = addCommentEditText.text?.toString() ?: ""
                addCommentEditText.setText(null)
                (commentsRecycler.findViewHolderForAdapterPosition(0) as? EditableCardViewHolder)?.clearTextFocus()
                hideKeyboard()
                if (!TextUtils.isEmpty(commentText)) {
                    // Reply mode takes precedence over a stored edit. Neither replyMode nor
                    // editingComment is reset after sending; onReply, onEdit and onAddComment set
                    // them before the editor reopens. Only reply text is trimmed.
                    if (replyMode) {
                        viewModel.replyToComment(commentText.trim { it <= ' ' }, replyTarget?.uid!!)
                        return@setOnClickListener
                    }
                    // A comment stored by onEdit turns the send into an update; otherwise the text
                    // becomes a new top-level comment.
                    val comment = editingComment
                    if (comment != null) {
                        viewModel.updateComment(comment, commentText, lectureUid)
                    } else {
                        viewModel.addCommentToLecture(lectureUid, commentText)
                    }
                }
            }
        }
    }

    private fun showKeyboard() {
        val editText = binding.addCommentEditText
        // Runs 100 ms later on the edit text's queue, after the caller's requestFocus; if the
        // service isn't an InputMethodManager, the cast gives null and nothing is shown.
        editText.postDelayed({
            val inputMethodManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }, 100)
    }

    /**
     * Uses the fragment view's window token; called after sending and from onStop.
     */
    fun hideKeyboard() {
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            view?.windowToken, 0
        )
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register in onResume so the fragment is registered at most once, since
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        stopped = false
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        this.stopped = true
        hideKeyboard()
    }

    override fun onReply(comment: Comment) {
        // Signed-in users get the editor in reply mode; others are offered the free trial only
        // when they have neither trial nor subscription, and playback pauses either way.
        if (viewModel.isUserLoggedIn()) {
            replyMode = true
            replyTarget = comment
            binding.addCommentEditText.setText(null)
            binding.commentEditorContainer.visibility = View.VISIBLE
            val editText = binding.addCommentEditText
            editText.requestFocus()
            showKeyboard()
        } else {
            if (!prefs.hasFreeTrialOrSubscription()) {
                startActivity(Intent(requireContext(), FreeTrialOnDemandActivity::class.java).putExtras(Bundle().apply { putInt("free_trial_on_demand_view_state", 11) }))
            }
            player.sendCommand(PlayerCommand.Pause.INSTANCE)
        }
    }

    /**
     * Opens the editor with the comment's text to edit it.
     */
    override fun onEdit(comment: Comment) {
        // Clearing replyMode makes send update editingComment; a null content leaves the field
        // empty with the cursor at 0.
        replyMode = false
        editingComment = comment

        binding.commentEditorContainer.visibility = View.VISIBLE
        val editText = binding.addCommentEditText

        editText.setText(comment.content)
        editText.setSelection(comment.content?.length ?: 0)
        editText.requestFocus()
        showKeyboard()
    }

    //Dialog with options
    override fun onDelete(comment: Comment) {
        // Not cancelable, so only yes or no closes it; yes removes the comment from the list and
        // asks the view model to delete it.
        AlertDialog.Builder(requireContext())
            .setTitle(requireContext().getString(R.string.title_alert_comment))
            .setMessage(requireContext().getString(R.string.message_delete_comment))
            .setPositiveButton(R.string.answer_yes) { _, _ ->
                Log.d(
                    "DiscussionFragment",
                    "Deleting Comment:${comment.id}, content: ${comment.content}, uid: ${comment.uid}"
                )
                deleteComment(comment, this)
            }
            .setNegativeButton(R.string.answer_no) { dialog, _ -> dialog.dismiss() }
            .setCancelable(false)
            .show()
    }

    override fun onAddComment() {
        if (viewModel.isUserLoggedIn()) {
            // Resetting all three mode fields routes the next send to addCommentToLecture.
            replyMode = false
            editingComment = null
            replyTarget = null
            binding.addCommentEditText.setText(null)
            binding.addCommentEditText.setSelection(0)
            binding.commentEditorContainer.visibility = View.VISIBLE
            binding.addCommentEditText.requestFocus()
            showKeyboard()
        } else {
            if (!prefs.hasFreeTrialOrSubscription()) {
                startActivity(Intent(requireContext(), FreeTrialOnDemandActivity::class.java).putExtras(Bundle().apply { putInt("free_trial_on_demand_view_state", 11) }))
            }
            player.sendCommand(PlayerCommand.Pause.INSTANCE)
        }
    }

    @Subscribe
    fun onEditCommentEvent(editCommentEvent: EditCommentEvent) {
        val gson = Gson()
        // Gson returns null for null or empty JSON, and the !! below then throws.
        val comment = gson.fromJson(editCommentEvent.comment, Comment::class.java)
        viewModel.getCommentReply(comment!!)
    }

    @Subscribe
    fun onAddedNewCommentEvent(addedNewCommentEvent: AddedNewCommentEvent) {
        val gson = Gson()
        val comment = gson.fromJson(addedNewCommentEvent.comment, Comment::class.java)
        // Only the adapter gets the new comment; the comments list that loadPage slices is
        // unchanged.
        commentsAdapter.addTopComment(comment!!)
    }

    private fun loadPage(pageNumber: Int) {
        // With 25 comments, page 1 gives 10..20 and page 2 gives 20..25, clamped to the size; page
        // 3 starts at 30, past the end, so nothing is appended.
        val from = pageNumber * 10
        var to = from + 10
        if (to > comments!!.size) {
            to = comments!!.size
        }

        if (from < comments!!.size) {
            if (to >= comments!!.size) {
                to = comments!!.size
            }
            val finalFrom = from
            val finalTo = to
            appendPending = true
            nextPage = pageNumber + 1
            // Posting runs the adapter change after the current scroll callback instead of inside
            // it.
            binding.commentsRecycler.post {
                commentsAdapter.appendComments(comments?.subList(finalFrom, finalTo))
                appendPending = false
            }
        }
    }

    companion object {
        /** DiscussionLayoutListener's way in: layout passes after onStop are ignored. */
        @JvmStatic
        fun isStopped(fragment: DiscussionFragment): Boolean = fragment.stopped

        /** The delete dialog's yes in onDelete, and DiscussionDeleteListener's way in. */
        @JvmStatic
        fun deleteComment(comment: Comment, fragment: DiscussionFragment) {
            // The row leaves the adapter at once, before the view model's deletion; the comments
            // list is left as it is.
            fragment.commentsAdapter.removeComment(comment)
            fragment.viewModel.deleteComment(comment)
        }
    }
}
