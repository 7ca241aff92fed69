/*
 * Turns a list of books into rows followed by one footer row that leads to page scanning.
 * Positions below the list size are book rows (type 0), and the position equal to the size is the
 * footer (type 1), so an empty list shows only the footer. Tapping a book stores it as the
 * default, opens the page entry screen with shared-element transitions, and then notifies the
 * listener. Tapping the footer opens either billing or the scanner, depending on the scan count
 * and subscription. Both click paths cast the context, so it must be an activity, and an
 * AppCompatActivity for book taps.
 */
package de.selvivo.android.module.bookmatcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BookItemBinding
import app.ui.binding.MaterialsFragmentBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import de.selvivo.android.dao.model.bookmatcher.BookModel
import de.selvivo.android.hew.R
import de.selvivo.android.module.bookmatcher.scanpage.ScanPageActivity
import app.db.helpers.BundleBuilder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.core2.AppPreferences

class BookListAdapter(
        private val context : Context,
        private val bookList: List<BookModel>,
        private var listener: BookSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    private val bookService: AppPreferences by inject()
    private val mediators: MediatorActions by inject()

    interface BookSelectionListener {
        fun onBookSelected()
    }

    class BookViewHolder(val binding: BookItemBinding) : RecyclerView.ViewHolder(binding.root)

    /** The scan footer; its binding's recycler is the row that takes the tap. */
    class FooterViewHolder(val binding: MaterialsFragmentBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Adds one row for the footer; for example, three books give a count of 4 with the footer at
     * position 3.
     */
    override fun getItemCount() = bookList.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position == bookList.size) {
            1 // Footer view
        } else {
            0 //Book View
        }
    }

    /**
     * Type 1 inflates the footer layout and binds it, and every other type builds a book row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_book_footer, parent, false)
                FooterViewHolder(MaterialsFragmentBinding.bind(view))
            }
            else -> {
                BookViewHolder(BookItemBinding.inflate(LayoutInflater.from(parent.context), parent))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val bookHolder = holder as BookViewHolder
                val book = bookList[position]
                bookHolder.binding.bookTitleTextView.text = book.title
                bookHolder.binding.bookYearTextView.text = book.year
                bookHolder.binding.bookEditionTextView.text = book.edition
                // The gradient runs from bottom-right to top-left, from the book's second colour
                // to its first.
                val gradient = GradientDrawable(
                        GradientDrawable.Orientation.BR_TL,
                        intArrayOf(
                                book.getColor2Int(),
                                book.getColor1Int()
                        )
                )
                bookHolder.binding?.bookColorContainer?.background = gradient
                // The listener is set again on every bind, so a recycled row captures the book and
                // holder at its current position.
                bookHolder.binding.root.setOnClickListener { onBookItemClicked(book, bookHolder) }
            }

            1 -> {
                // The click goes on the binding's recycler view, not the row root, so only that
                // view responds.
                val footerHolder = holder as FooterViewHolder
                (footerHolder.binding.recycler as android.view.View).setOnClickListener { onScanFooterClicked() }
            }
        }
    }

    /**
     * The scan count is looked up by the current user's id. For example, 5 counted pages with no
     * trial or subscription opens billing, while 4 pages, or any count with a subscription, opens
     * the scanner.
     */
    private fun onScanFooterClicked() {
        val context = context as Activity
        var isSubscribed = bookService.hasFreeTrialOrSubscription()
        if (bookService.getScannedPagesCounter((context.applicationContext as SelvivoApplication).getCurrentUser()?.uId) >= 5 && !isSubscribed) {
            val bundle = BundleBuilder.newBundle(5, "free_trial_on_demand_view_state")
            mediators.openBilling(bundle)
        } else {
            // The host is finished before the scanner starts, so going back from the scanner does
            // not return to this list.
            context.finish()
            context.startActivity(Intent(this.context, ScanPageActivity::class.java))
        }
    }

    /**
     * The book is saved as the default before launching and is passed whole as the "book" extra.
     */
    private fun onBookItemClicked(book: BookModel, holder: BookViewHolder) {
        bookService.setDefaultBook(book)
        val intent = Intent(context, EnterBookPageActivity::class.java)
        intent.putExtra("book", book)
        // Transition names come from string resources and pair the title, edition and year views
        // with matching views in the entry screen.
        val options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(
                        context as AppCompatActivity,
                        androidx.core.util.Pair(holder.binding.bookTitleTextView, context.resources.getString(R.string.book_title_transition)),
                        androidx.core.util.Pair(holder.binding.bookEditionTextView, context.resources.getString(R.string.book_edition_transition)),
                        androidx.core.util.Pair(holder.binding.bookYearTextView, context.resources.getString(R.string.book_year_transition))
                )
        context.startActivity(intent, options.toBundle())
        // Notifies the listener only after the entry screen has been started, so the host can
        // finish itself once it stops.
        listener.onBookSelected()
    }
}
