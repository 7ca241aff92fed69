/*
 * Lists the topic reviews of one lecture. onViewCreated first subscribes to the view model's
 * LiveData and then asks it to load reviews for the lecture id in the arguments. Each emitted list
 * goes to showArticles, which puts a fresh adapter and layout manager on the recycler.
 */
package de.selvivo.android.app.presentation.videolecture.articles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.binding.ArticlesBinding
import de.selvivo.android.model.TopicReview
import de.selvivo.android.module.lecture.adapter.ArticlesAdapter

import org.koin.androidx.viewmodel.ext.android.viewModel

class ArticlesFragment : Fragment() {

    private lateinit var binding: ArticlesBinding

    companion object {
        /**
         * Replaces the adapter and layout manager on every emission instead of updating the
         * existing ones. It needs the fragment attached, because requireContext throws otherwise.
         */
        fun showArticles(
                fragment: ArticlesFragment,
                reviews: List<TopicReview>
        ) {
            val rv = fragment.binding.articlesRecycler
            rv.adapter = ArticlesAdapter(
                    fragment.requireContext(), reviews
            )
            rv.layoutManager = LinearLayoutManager(
                    fragment.requireContext()
            )
        }
    }

    private val viewModel by viewModel<ArticlesViewModel>()

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed. As a
        // result, showArticles only runs while the binding is current.
        viewModel.getTopicReviews().observe(
                viewLifecycleOwner,
                ArticlesLiveDataObserver { showArticles( this, it ) }
        )
        val lectureId = requireArguments().getInt(
            "lecture_uid" )
        // getInt returns 0 when the key is missing, and in that case no load starts.
        // requireArguments itself throws if the fragment has no arguments Bundle.
        if ( lectureId != 0 ) {
            viewModel.getTopicReviews( lectureId )
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = ArticlesBinding.inflate( inflater, container )
        return binding.root
    }

    private class ArticlesLiveDataObserver(
            private val function: (List<TopicReview>) -> Unit
    ) : Observer<List<TopicReview>> {

        override fun onChanged(value: List<TopicReview>) {
            function(value)
        }
    }
}
