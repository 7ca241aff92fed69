package de.selvivo.android.app.presentation.search

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.selvivo.android.hew.R

/**
 * Four tabs in fixed order: All, Courses, Lectures, Questions. Pager positions 0 to 3 index this
 * list.
 */
class SearchPagerAdapter(
    context: SearchActivity,
) : FragmentStateAdapter(context), SearchQueryListener {

    private var fragments: ArrayList<SearchTab>

    init {
        fragments = ArrayList()

        val title = context.getString(R.string.label_all)
        // Only the All tab gets the activity as its listener. After the activity is recreated, each
        // tab is the fragment the pager restored under its tag ("f" and the position), else a new one.
        val searchFragment = (context.supportFragmentManager.findFragmentByTag("f0") as? AllSearchFragment ?: AllSearchFragment()).also { fragment ->
            fragment.setListener(context)
        }
        fragments.add(SearchTab(title, R.drawable.ic_list_24px, searchFragment))

        val titleCourses = context.getString(R.string.title_card_video_courses)
        val coursesFragment = context.supportFragmentManager.findFragmentByTag("f1") ?: SearchResultsFragment.Factory.newInstance(ResultType.COURSE)
        fragments.add(
            SearchTab(titleCourses, R.drawable.ic_playlist_video_24px, coursesFragment)
        )

        val titleLectures = context.getString(R.string.label_lectures)
        val lecturesFragment = context.supportFragmentManager.findFragmentByTag("f2") ?: SearchResultsFragment.Factory.newInstance(ResultType.LESSON)
        fragments.add(
            SearchTab(titleLectures, R.drawable.ic_play_arrow_24px, lecturesFragment)
        )

        val titleQuestions = context.getString(R.string.title_tab_questions)
        val questionsFragment = context.supportFragmentManager.findFragmentByTag("f3") ?: SearchResultsFragment.Factory.newInstance(ResultType.QUESTION)
        fragments.add(
            SearchTab(titleQuestions, R.drawable.ic_quiz_old_24px, questionsFragment)
        )
    }

    /**
     * Returns the instance chosen in init, so every call for a position yields the same fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position].fragment
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Returns the tab's drawable id, not a string resource.
     */
    fun getTabTitleRes(position: Int): Int {
        return fragments[position].iconRes
    }

    fun getTabTitle(position: Int): String {
        return fragments[position].title
    }

    /**
     * Every tab fragment must implement Searchable, or this cast and the one in clear throw
     * ClassCastException.
     */
    override fun onQueryChanged(term: String) {
        for (tab in fragments) {
            (tab.fragment as SearchQueryListener).onQueryChanged(term)
        }
    }

    override fun clear() {
        for (tab in fragments) {
            (tab.fragment as SearchQueryListener).clear()
        }
    }
}
