/*
 * Lets the user type a page number for a book passed in the intent, then fetches search results
 * for that page and opens the results screen. onCreate reads the "book" extra, fills the header
 * and gradient background, and wires the numeric keyboard, continue button, close icon and offline
 * banner. The continue button and a tap on the offline banner both lead to searchPage, which
 * checks connectivity, parses the entered text and disables continue while a request runs. The
 * result and error observers both re-enable continue, start the results screen with the same book
 * and page (with null results on error) and then finish this activity.
 */
package de.selvivo.android.module.bookmatcher

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.ui.binding.EnterBookPageBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.dao.model.bookmatcher.BookModel
import de.selvivo.android.hew.R
import de.selvivo.android.module.bookmatcher.numpad.NumericKeyboard
import de.selvivo.android.ui.RequestedOrientationActivity
import org.koin.android.ext.android.inject
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.core2.AppPreferences
import java.io.Serializable

/**
 * Enables set a book page and search for book matches
 */
class EnterBookPageActivity : RequestedOrientationActivity(), NumericKeyboard.OnValueChangedListener {
    /**
     * Only used to clear the current user's default book when the close icon is tapped.
     */
    private val bookMatcher: Lazy<AppPreferences> = inject()
    private lateinit var binding: EnterBookPageBinding
    private lateinit var book: BookModel
    /**
     * Taken from the book's id in onCreate and sent with every page search.
     */
    private var bookId = 0
    /**
     * Set in searchPage just before the request, so the observers forward the page that was
     * actually searched.
     */
    private var pageNumber = 0
    private val viewModel: LectureSearchViewModel by viewModel()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EnterBookPageBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        EventBus.getDefault().register(this)
        // These callbacks read book and pageNumber when they run, not when they are registered.
        viewModel.result.observe(this) { searchResults ->
            binding.continueButton.isEnabled = true
            startActivity(Intent(this, BookPageSearchResultsActivity::class.java).apply {
                putExtra("book_search_results", searchResults as Serializable?)
                putExtra("book", book)
                putExtra("book_page", pageNumber)
            })
            finish()
        }
        viewModel.error.observe(this) { throwable ->
            binding.continueButton.isEnabled = true
            startActivity(Intent(this, BookPageSearchResultsActivity::class.java).apply {
                putExtra("book_search_results", null as Serializable?)
                putExtra("book", book)
                putExtra("book_page", pageNumber)
            })
            finish()
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setTitle("Enter Page Number")
        }
        supportActionBar?.run {
            show()
        }
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }
        // Throws if the extra is missing or is not a BookModel, and the id!! below throws if the
        // book has no id.
        book = intent.getSerializableExtra("book") as BookModel
        book.run {
            bookId = id!!.toInt()
        }
        book.run {
            binding.selectedBookTitleTextView.text = title
        }
        book.run {
            binding.selectedBookYearTextView.text = year
        }
        book.run {
            binding.selectedBookEditionTextView.text = edition
        }
        // The gradient runs from color2 at the bottom right to color1 at the top left.
        val gd = GradientDrawable(GradientDrawable.Orientation.BR_TL, intArrayOf(
            book.color2Int,
            book.color1Int
        ))
        binding.run {
            container.background = gd
        }
        binding.numericKeyboard.setListener(this)
        binding.bookPageEditText.isCursorVisible = true
        // This only covers the state at startup; searchPage hides or shows the banner again on
        // each attempt.
        if (!SelvivoApplication.instance.isConnected()) {
            binding.noInternetConnection.root.visibility = View.VISIBLE
        }
        binding.continueButton.setOnClickListener { onContinueClicked() }
        binding.closeImageView.setOnClickListener { saveBookAndFinish() }
        binding.noInternetConnection.root.setOnClickListener { v: View? -> onSearchAgain() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is paired with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.context_search, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    private fun saveBookAndFinish() {
        // The user id passed here is null when no user is signed in.
        bookMatcher.value.clearDefaultBook(SelvivoApplication.instance.getCurrentUser()?.uId)
        finish()
        // The book list finished itself when the book was opened: it comes back for another book.
        startActivity(Intent(this, BookListActivity::class.java))
    }

    private fun onContinueClicked() {
        searchPage()
    }

    private fun onSearchAgain() {
        searchPage()
    }

    private fun searchPage() {
        if (SelvivoApplication.instance.isConnected()) {
            binding.noInternetConnection.root.visibility = View.GONE
            val stringGetBookPageInternal = binding.bookPageEditText.text.toString()
            // With empty text no request is sent and the button keeps its current state.
            if (!TextUtils.isEmpty(stringGetBookPageInternal)) {
                // Throws NumberFormatException if the text is not an integer or overflows Int,
                // e.g. "99999999999".
                pageNumber = stringGetBookPageInternal.toInt()
                viewModel.getSearchResultsFromBookPage(bookId, pageNumber)
                // Stays disabled until the result or error observer fires, so repeated taps cannot
                // start overlapping searches.
                binding.continueButton.isEnabled = false
            }
        } else {
            binding.noInternetConnection.root.visibility = View.VISIBLE
        }
    }

    override fun onValueChanged(value: Int) {
        binding.bookPageEditText.setText(value.toString())
        binding.continueButton.run {
            // Continue is enabled only for values above defaultValue: 0 keeps it off, while 12
            // turns it on.
            isEnabled = value > defaultValue
        }
    }

    companion object {
        const val defaultValue = 0
    }

}
