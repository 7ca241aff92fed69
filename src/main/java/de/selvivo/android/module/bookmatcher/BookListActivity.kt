/*
 * Shows the user's books in a recycler, fetched through the view model only while the app reports
 * a connection, with a tappable offline panel that retries. Each books emission replaces the
 * adapter, and an error emission shows a toast and closes the screen. When the adapter reports
 * that a book was opened, the flag makes onStop finish this screen so it is not left underneath.
 */
package de.selvivo.android.module.bookmatcher

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import binding.BookListActivityBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookListActivity : RequestedOrientationActivity(), BookListAdapter.BookSelectionListener {

    private val viewModel: BookListViewModel by viewModel()

    // Set once a book was opened, so the list closes when it leaves the screen
    private var finishOnStop: Boolean = false
    private lateinit var binding: BookListActivityBinding

    /**
     * Fetches only when connected; otherwise it shows the offline panel and leaves the current
     * list in place. Results arrive later through the books observer, not here.
     */
    private fun refreshBookList() {
        if (SelvivoApplication.instance.isConnected()) {
            viewModel.getBookList()
            binding.noInternetConnection.root.visibility = View.GONE
        } else {
            binding.noInternetConnection.root.visibility = View.VISIBLE
        }
    }

    /**
     * Called by the adapter after it starts the page entry screen. Finishing waits until onStop,
     * so this list stays until the opened screen covers it.
     */
    override fun onBookSelected() {
        finishOnStop = true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BookListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setTitle(R.string.book_list_title)
        supportActionBar?.show()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        refreshBookList()

        // Each emission builds a new adapter and layout manager, so the whole list is replaced
        // rather than updated row by row.
        viewModel.books.observe(this) { books ->
            val adapter = BookListAdapter(this, books, this)
            binding.bookRecycler.adapter = adapter
            val manager = LinearLayoutManager(this)
            binding.bookRecycler.layoutManager = manager
        }

        // Any error value ends the screen after the toast; the value itself is not read.
        viewModel.error.observe(this) {
            Toast.makeText(this, R.string.title_subscribed_user_error, Toast.LENGTH_LONG).show()
            finish()
        }

        // Tapping the offline panel runs the same connectivity check again.
        binding.noInternetConnection.root.setOnClickListener { onRetryClick() }
    }

    private fun onRetryClick() {
        refreshBookList()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.context_search, menu)
        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes through the back dispatcher, so it behaves like system back.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return false
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * A stop without a prior book selection keeps the activity alive, for example when the app
     * goes to the background.
     */
    override fun onStop() {
        super.onStop()
        if (finishOnStop) {
            finish()
        }
    }
}
