/*
 * Feeds a RecyclerView with a comment thread in which position 0 is always an add-comment row and
 * each later position n shows comments[n - 1], so row notifications use list index + 1. A comment
 * that has replies gets a nested DiscussionAdapter bound inside its card, with that comment as
 * parent; the nested adapter hides its add-comment row and sends reply clicks to the parent. Edit,
 * delete, reply and add actions are not handled here but passed to DiscussionAdapterListener, and
 * callers use the mutation methods to show the results. Expand state is kept on Comment.isExpanded
 * and saved through a Realm transaction before the row is refreshed.
 */
package de.selvivo.android.module.lecture.cards

import app.ui.binding.SwitchableBinding
import android.widget.TextView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import app.ui.binding.DualStateBinding
import app.ui.binding.SimpleViewBinding

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.hew.R
import de.selvivo.android.model.Comment

import io.realm.Realm

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The backing list is mutated in place by every mutator; when it is null, each mutator does
 * nothing and the adapter shows only the add-comment row.
 */
class DiscussionAdapter(
    private val context: Context,
    private val parentComment: Comment?,
    private val comments: MutableList<Comment>?,
    private val listener: DiscussionAdapterListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * Resolved through Koin only when toggleExpanded first reads .value.
     */
    private val lazyDiscussionManager = inject<RealmQueries>()

    /**
     * True for reply lists, which are built with their parent comment; onBindViewHolder uses it to
     * hide the add-comment row.
     */
    private val isNested = parentComment != null

    /**
     * Prepends to the backing list and does nothing when that list is null.
     */
    fun addTopComment(comment: Comment) {
        comments?.apply {
            this.add(0, comment)
            notifyItemInserted(0)
        }
    }

    /**
     * A null argument throws NullPointerException through the !! whenever the backing list exists;
     * the whole list is then redrawn.
     */
    fun appendComments(comments: List<Comment>?) {
        this.comments?.apply {
            this.addAll(comments!!)
            notifyDataSetChanged()
        }
    }

    /**
     * Adds the reply to the parent's own replies list and redraws the parent's card at index + 1,
     * which rebuilds its nested adapter.
     */
    fun addReply(comment: Comment?, reply: Comment) {
        comments?.apply {
            val index = this.indexOf(comment)
            comment?.replies?.add(reply)
            notifyItemChanged(index + 1)
        }
    }

    /**
     * Type 0 is the add-comment row and type 1 a comment card; any other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_NORMAL -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.listitem_comment, parent, false)
                return CardViewHolder(DualStateBinding.bind(itemView)!!)
            }

            VIEW_TYPE_ADD_COMMENT -> {
                val editableView =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_add_comment, parent, false)
                return EditableCardViewHolder(SwitchableBinding(0, editableView.findViewById(R.id.add_comment_text), editableView as ViewGroup))
            }

            else -> throw RuntimeException("There is no type that matches the type $viewType + make sure you are using types correctly")
        }
    }

    /**
     * A top-level comment is removed by equality; a reply is found by id under each parent and
     * removed from that parent's replies, after which the parent's card is redrawn.
     */
    fun removeComment(comment: Comment) {
        comments?.apply {
            val index: Int = indexOf(comment)
            // not a top-level comment, so look for it among the replies
            if (index == -1) {
                this.forEach {
                    // The copy has the same order as it.replies, so an index found in the copy can
                    // be used to remove from the live list.
                    val commentReplies = ArrayList(it.replies)
                    for (reply in commentReplies) {
                        if (reply.id == comment.id) {
                            val commentIndex = indexOf(it)
                            val replyIndex = commentReplies.indexOf(reply)
                            commentReplies.removeAt(replyIndex)
                            it.replies.removeAt(replyIndex)
                            notifyItemChanged(commentIndex + 1)
                            // Leaves only the reply loop; the forEach still goes on to the
                            // remaining parents.
                            break
                        }
                    }
                }
            } else {
                remove(comment)
                // The + 1 skips the add-comment row; a comment at index 2 is removed from position
                // 3.
                notifyItemRemoved(index + 1)
            }

        }
    }

    /**
     * Replaces the contents rather than the list object, so the caller's list reference stays
     * shared.
     */
    fun setComments(comments: List<Comment>?) {
        this.comments?.apply {
            clear()
            addAll(comments!!)
            notifyDataSetChanged()
        }
    }

    /**
     * A top-level comment is replaced in place by equality; otherwise each parent's replies are
     * searched for oldComment, first by equality and then by uid. For example, an old reply at
     * replies[2] under the parent at index 4 is swapped at replies[2], and position 5 is redrawn.
     */
    fun updateComment(comment: Comment, oldComment: Comment?) {
        comments?.apply {
            val index: Int = indexOf(comment)
            // not a top-level comment, so look for it among the replies
            if (index == -1) {
                this.forEach {
                    val commentReplies = ArrayList(it.replies)
                    val commentIndex = indexOf(it)
                    val replyIndex = commentReplies.indexOf(oldComment)
                    if (replyIndex != -1) {
                        commentReplies.removeAt(replyIndex)
                        commentReplies.add(replyIndex, comment)
                        it.replies.removeAt(replyIndex)
                        it.replies.add(replyIndex, comment)
                    } else {
                        // fall back to matching the reply by its uid
                        val listIndex = commentReplies.size
                        for (i in 0 until listIndex) {
                            // With a null oldComment nothing matches, so no reply is replaced.
                            if (oldComment != null && oldComment.uid == commentReplies[i]!!.uid) {
                                commentReplies.removeAt(i)
                                commentReplies.add(i, comment)
                                it.replies.removeAt(i)
                                it.replies.add(i, comment)
                                break
                            }
                        }
                    }
                    // Runs for every top-level comment, whether or not one of its replies was
                    // replaced.
                    notifyItemChanged(commentIndex + 1)
                }
            } else {
                // Remove then add at the same index keeps the new comment in the old slot.
                removeAt(index)
                add(index, comment)
                notifyItemChanged(index + 1)
            }

        }
    }

    fun clear() {
        comments?.apply {
            clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Always one more than the list size; an empty or null list gives 1, the add-comment row.
     */
    override fun getItemCount() = (comments?.size ?: 0) + 1

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            VIEW_TYPE_ADD_COMMENT
        } else {
            VIEW_TYPE_NORMAL
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CardViewHolder) {
            // position 0 holds the add-comment item
            val comment = comments!![position - 1]
            (holder.binding.headerView as TextView).text = comment.content
            // createdAt is read as seconds; a value of 90 becomes 90000 milliseconds.
            val date = Date(comment.createdAt * 1000L)
            (holder.binding.footerView as TextView).text = String.format("%s • %s", comment.authorNames, SimpleDateFormat("dd.MM.yyyy", Locale.US).format(date))
            val commentAuthorUid = comment.authorUid
            // With no current user, currentUserUid is null, so only comments whose authorUid is
            // null show the menu.
            val currentUser = SelvivoApplication.instance.getCurrentUser()
            val currentUserUid = currentUser?.uId
            // only the author gets the edit/delete menu
            if (commentAuthorUid == currentUserUid) {
                holder.binding.imageView.visibility = View.VISIBLE
                holder.binding.imageView.setOnClickListener { showCommentMenu(holder, comment, this) }
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the card layout stays the
                // same.
                holder.binding.imageView.visibility = View.INVISIBLE
            }
            if (comment.hasReplies()) {
                holder.binding.bottomAction.visibility = View.VISIBLE
                val repliesCount = comment.repliesCount
                (holder.binding.bottomAction as TextView).text = String.format(context.getString(R.string.show_replies), repliesCount)
                // A new nested adapter is built on each bind, and the reply list starts hidden, so
                // rebinding collapses replies that were open.
                val adapter = DiscussionAdapter(context, comment, comment.replies, listener)
                (holder.binding.contentList as RecyclerView).adapter = adapter
                (holder.binding.contentList as RecyclerView).layoutManager = LinearLayoutManager(context)
                holder.binding.contentList.visibility = View.GONE
            } else {
                holder.binding.bottomAction.visibility = View.GONE
            }
            (holder.binding.actionButton as View).setOnClickListener { onReplyClick(this, comment) }
            // Both toggles and the expand check get the holder and the comment bound at this
            // moment.
            holder.binding.bottomAction.setOnClickListener { toggleReplies(holder, comment, this) }
            // Posted so that it runs after headerView has been laid out and has a text Layout;
            // updateExpandButton returns early while that Layout is null.
            holder.binding.headerView.post { updateExpandButton(holder, comment, this) }
            (holder.binding.subtitleView as TextView).text = comment.content
            holder.binding.titleText.setOnClickListener { toggleExpanded(holder, comment, this) }
            (holder.binding.lineDivider as SimpleViewBinding).contentView.visibility = if (position == comments.size) View.GONE else View.VISIBLE
        } else if (holder is EditableCardViewHolder) {
            // Nested reply lists show no add-comment row.
            holder.binding.contentView.visibility = if (isNested) View.GONE else View.VISIBLE
            holder.binding.contentView.setOnClickListener { notifyRefresh(this) }
        }
    }

    /**
     * Receives every user action; the adapter changes no data itself when these are fired.
     */
    interface DiscussionAdapterListener {

        fun onEdit(comment: Comment)

        fun onDelete(comment: Comment)

        fun onReply(comment: Comment)

        fun onAddComment()
    }

    companion object {

        /**
         * Matches the view type returned for every position above 0.
         */
        private val VIEW_TYPE_NORMAL = 1

        /**
         * Matches the view type returned for position 0.
         */
        private val VIEW_TYPE_ADD_COMMENT = 0

        /**
         * The popup is anchored on the card's overflow icon; every menu click is reported as
         * consumed.
         */
        fun showCommentMenu(holder: RecyclerView.ViewHolder, comment: Comment, adapter: DiscussionAdapter) {
            val imageView = (holder as CardViewHolder).binding.imageView
            val popupMenu = PopupMenu(adapter.context, imageView)
            popupMenu.menuInflater.inflate(R.menu.context_entry_action_mode, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener { item ->
                onMenuItemSelected(adapter, comment, item)
                true
            }
            popupMenu.show()
        }

        /**
         * A reply inside a nested list targets the parent comment, so replies always attach to the
         * top-level comment.
         */
        fun onReplyClick(adapter: DiscussionAdapter, comment: Comment) {
            val listener = adapter.listener
            val parentComment = adapter.parentComment
            if (parentComment == null) {
                listener.onReply(comment)
            } else {
                listener.onReply(parentComment)
            }
        }

        /**
         * Menu ids other than edit and delete are ignored.
         */
        fun onMenuItemSelected(adapter: DiscussionAdapter, comment: Comment, item: MenuItem) {
            val listener = adapter.listener
            when (item.itemId) {
                R.id.edit -> {
                    listener.onEdit(comment)
                }

                R.id.delete -> {
                    listener.onDelete(comment)
                }
            }
        }

        /**
         * The current visibility of the reply list is the only state used; nothing is stored on
         * the comment. The label is switched between the show and hide strings, both formatted
         * with repliesCount.
         */
        fun toggleReplies(holder: RecyclerView.ViewHolder, comment: Comment, adapter: DiscussionAdapter) {
            holder as CardViewHolder
            val context = adapter.context
            val contentVisible = holder.binding.contentList.visibility == View.VISIBLE
            if (contentVisible) {
                (holder.binding.bottomAction as TextView).text = String.format(context.getString(R.string.show_replies), comment.repliesCount)
                holder.binding.contentList.visibility = View.GONE
            } else {
                (holder.binding.bottomAction as TextView).text = String.format(context.getString(R.string.hide_replies), comment.repliesCount)
                holder.binding.contentList.visibility = View.VISIBLE
            }
        }

        /**
         * When expanded, the full text in subtitleView is shown together with the button. When
         * collapsed, the header layout decides: exactly 3 lines show the button only if the last
         * line is ellipsized, more than 3 lines always show it, and fewer lines hide it. For
         * example, 5 lines shows the button and 2 lines hides it.
         */
        fun updateExpandButton(holder: RecyclerView.ViewHolder, comment: Comment, adapter: DiscussionAdapter) {
            holder as CardViewHolder
            if (comment.isExpanded) {
                holder.binding.titleText.setText(adapter.context.getString(R.string.label_show_less))
                holder.binding.subtitleView.visibility = View.VISIBLE
                holder.binding.titleText.visibility = View.VISIBLE
            } else {
                holder.binding.titleText.setText(adapter.context.getString(R.string.label_show_more))
                holder.binding.subtitleView.visibility = View.GONE
                val layout = (holder.binding.headerView as TextView).layout
                if (layout == null) {
                    return
                }
                val lines = layout.lineCount
                val lastLineIndex = lines - 1
                val ellipsisCount = layout.getEllipsisCount(lastLineIndex)
                // the button is only needed when the text is cut off
                val isVisible = if (lines == 3) ellipsisCount > 0 else lines > 3
                holder.binding.titleText.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        }

        /**
         * The view's subtitle visibility decides the new state, which is written to
         * comment.isExpanded and saved with copyToRealmOrUpdate. On success the row at its index +
         * 1 is redrawn, so updateExpandButton runs again.
         */
        fun toggleExpanded(holder: RecyclerView.ViewHolder, comment: Comment, adapter: DiscussionAdapter) {
            holder as CardViewHolder
            val context = adapter.context
            val isCurrentlyExpanded = holder.binding.subtitleView.visibility == View.VISIBLE
            if (isCurrentlyExpanded) {
                holder.binding.titleText.setText(context.getString(R.string.label_show_more))
                holder.binding.subtitleView.visibility = View.GONE
                comment.isExpanded = false
            } else {
                holder.binding.titleText.setText(context.getString(R.string.label_show_less))
                holder.binding.subtitleView.visibility = View.VISIBLE
                comment.isExpanded = true
            }
            val transaction = fun(realm: Realm) {
                realm.copyToRealmOrUpdate(comment)
            }
            val onSuccess = { adapter.notifyItemChanged(getComments(adapter)!!.indexOf(comment) + 1) }
            adapter.lazyDiscussionManager.value.executeTransaction(onSuccess, transaction)
        }

        /**
         * Opening the add-comment input is left entirely to the listener.
         */
        fun notifyRefresh(adapter: DiscussionAdapter) {
            adapter.listener.onAddComment()
        }

        fun getComments(adapter: DiscussionAdapter): MutableList<Comment>? {
            return adapter.comments
        }
    }
}
