package de.selvivo.android.app.presentation.search

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.core.content.ContextCompat
import app.ui.binding.ActivitySearchBinding
import com.google.android.material.tabs.TabLayoutMediator
import de.selvivo.android.app.presentation.home.notes.DelayedJobScheduler
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchActivity : RequestedOrientationActivity(), SearchPositionListener {

    /**
     * Jobs queued here are dropped in onPause through cancel(), so a suggestion request pending
     * when the screen is left is never run.
     */
    private val notesRepository = DelayedJobScheduler()
    private val viewModel: SearchSharedViewModel by viewModel()

    private lateinit var binding: ActivitySearchBinding
    private lateinit var adapter: SearchPagerAdapter
    private lateinit var searchMenuItem: MenuItem
    private lateinit var searchActionView: SearchView
    var query: String? = null

    private var searchAutoComplete: SearchAutoComplete? = null

    companion object {
        /**
         * The query field's focus change (FocusChangeListener's non-keyboard mode).
         */
        @JvmStatic
        fun onQueryFocusChanged(activity: SearchActivity, hasFocus: Boolean) {
            Log.d("SearchActivity", "query focus change ")
            activity.searchActionView.isSelected = hasFocus
            activity.searchActionView.isIconified = !hasFocus
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
        supportActionBar?.title = ""

        adapter = SearchPagerAdapter(this)

        binding.searchPager.adapter = adapter

        TabLayoutMediator(binding.searchTabLayout, binding.searchPager) { tab, position ->
            tab.text = adapter.getTabTitle(position)
            tab.icon = ContextCompat.getDrawable(this, adapter.getTabTitleRes(position))
        }.attach()

        binding.searchPager.o()

        // A null value is ignored, so the dropdown keeps showing its last suggestions.
        viewModel.suggestions.observe(this) { suggestions ->
            if(suggestions!=null) {
                showSuggestions(suggestions)
            }
        }


    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        Log.d(SearchActivity::class.simpleName, "onCreateOptionsMenu")
        binding.toolbar.inflateMenu(R.menu.context_search)

        val menu: Menu = binding.toolbar.menu

        searchMenuItem =  menu.findItem(R.id.action_search)
        searchMenuItem?.isVisible = true

        // Throws if the search item has no SearchView as its action view.
        searchActionView = searchMenuItem?.actionView as SearchView

        searchActionView
            .apply {
                imeOptions = EditorInfo.IME_ACTION_SEARCH
                isIconified = false
                setIconifiedByDefault(false)
                background = ContextCompat.getDrawable(this@SearchActivity, R.drawable.rounded_border_text_main)
            }
            .run {
                // hide the search magnifier icon
                (findViewById<ImageView>(R.id.search_mag_icon)).apply {
                     visibility = View.GONE
                     setImageDrawable(null)
                }

                (findViewById<ImageView>(R.id.search_close_btn)).apply {
                    setImageResource(R.drawable.ic_close_circle_outline)
                }

                (findViewById<TextView>(R.id.search_src_text)).apply {

                    onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                        Log.d("SearchActivity", "textinput focus change ")
                        val backgroundRes = if (hasFocus) {
                            R.drawable.rounded_border_text_main
                        } else {
                            R.drawable.rounded_border_text_unselected
                        }
                        searchActionView.background = ContextCompat.getDrawable(this@SearchActivity, backgroundRes)
                    }
                }

                setQueryHint(resources.getString(R.string.search_title))
                setOnQueryTextFocusChangeListener { _, hasFocus ->
                    Log.d("SearchActivity", "query focus change ")
                    searchActionView.isSelected = hasFocus
                    searchActionView.isIconified = !hasFocus
                }
                // Returning false keeps the SearchView's default close handling after the results
                // are cleared.
                setOnCloseListener {
                    adapter.clear()
                    hideSoftKeyboard()
                    false
                }

                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    // Returning false lets the SearchView also run its default submit action.
                    override fun onQueryTextSubmit(query: String): Boolean {
                        Log.d("SearchActivity","onQueryTextSubmit: $query")
                        if (query.isNotEmpty()) {
                            searchActionView.clearFocus()
                            hideSoftKeyboard()
                            // Kept so that onResume can run the last submitted search again.
                            this@SearchActivity.query = query
                            adapter.onQueryChanged(query)
                        } else {
                            // An empty submit clears the results instead of searching.
                            adapter.clear()
                        }
                        return false
                    }

                    override fun onQueryTextChange(newText: String): Boolean {
                        Log.d("SearchActivity","onQueryTextChange: $newText")
                        // Clearing the text also clears the suggestion dropdown by giving it an
                        // empty list.
                        if (newText.isEmpty()) {
                            showSuggestions(listOf())//clear the suggestion list
                        } else {
                            // Asks for at most 10 suggestions for the current text, run through
                            // the scheduler.
                            notesRepository.schedule {
                                viewModel.getSearchTermSuggestions(this@SearchActivity, newText, 10)
                            }
                        }
                        return false
                    }
                })
            }

        searchAutoComplete = searchActionView.findViewById<SearchAutoComplete>(R.id.search_src_text)
        // Choosing a suggestion puts it in the field and submits it, which runs onQueryTextSubmit
        // with that text.
        searchAutoComplete?.setOnItemClickListener { parent, _, position, _ ->
            val searchString = parent.adapter.getItem(position) as String
            searchActionView.setQuery(searchString, true)
            searchActionView.clearFocus()
        }

        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The home button shows the close icon, so it ends the activity.
        if(item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onPause() {
        super.onPause()
        notesRepository.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Runs the last submitted search again. Nothing happens if no search was submitted.
        query?.let(adapter::onQueryChanged)
    }

    override fun onPositionSelected(id: Int) {
        // The pager page is one ahead of the given id. For example, id 0 selects page 1 with a
        // smooth scroll.
        binding.searchPager.setCurrentItem(id + 1, true)
    }

    /**
     * A new adapter is built on each call. An empty list leaves the dropdown with nothing to show.
     */
    private fun showSuggestions(suggestions: List<String>) {
        val suggestionAdapter = ArrayAdapter(
            this,
            R.layout.suggestion,
            suggestions
        )

        searchAutoComplete?.setAdapter(suggestionAdapter)
        suggestionAdapter.notifyDataSetChanged()
    }

    private fun hideSoftKeyboard() {
        Log.d(SearchActivity::class.simpleName, "try Hide keyboard")
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(searchActionView.windowToken, 0)
    }

}
