/*
 * Shows one level of concept sub-pages for the catalog and category ids passed in the fragment's
 * arguments. The layout's RecyclerView is wrapped in a SwitchableBinding, and onViewCreated
 * attaches a ConceptSubPageViewAdapter that starts empty. Data is requested from the view model
 * each time the network monitor reports a connection, and the adapter is filled when
 * selectedConceptPage emits. A tap either opens the page in ConceptPageWebViewActivity when the
 * current level holds items, or starts another ConceptSubPageActivity one category deeper.
 */
package de.selvivo.android.app.presentation.conceptpages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.app.api.ApiPaths
import app.ui.binding.SwitchableBinding
import app.catalog.Catalog
import app.catalog.ConceptPages
import de.selvivo.android.hew.R
import de.selvivo.android.ui.BaseAppFragment
import network.NetworkMonitor
import org.koin.android.ext.android.inject
import app.util2.limitWidthOnTablet

class ConceptSubPageFragment : BaseAppFragment() {
    private val viewModel: ConceptPageViewModel by inject()
    /**
     * Lives only from onCreateView to onDestroyView, where it is cleared so the view hierarchy is
     * not held after the view is gone.
     */
    private var binding: SwitchableBinding? = null
    /**
     * Set in onViewCreated only when the binding's content is a RecyclerView; the
     * selectedConceptPage observer reads it, so an emission without that setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var conceptSubPageViewAdapter: ConceptSubPageViewAdapter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_concept_sub_page, container, false)
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.recycler_view)}")

        // The inflated root must be a RelativeLayout, otherwise this cast throws.
        val recyclerViewBinding = SwitchableBinding(0, recyclerView, view as RelativeLayout)
        binding = recyclerViewBinding

        recyclerView.limitWidthOnTablet()

        return recyclerViewBinding.relativeContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val manager = LinearLayoutManager(context)
        binding?.run {
            val collectionView = contentView as RecyclerView?
            collectionView ?: return@run

            // Empty placeholder: with no items the adapter counts categories, which are also
            // empty, so zero rows show until data arrives.
            val pages = ConceptPages(emptyList(), Catalog(), emptyList())
            val listener = object : ConceptSubPageViewAdapter.OnSubPageClickListener {
                override fun onSubPageClick(subPageId: Int, data: ConceptPages, title: String) {
                    // Non-empty items means this level lists concept pages, so subPageId is an
                    // item id and the page opens in a web view; otherwise it is a category id and
                    // the next level opens in a new activity.
                    if (data.items.isNotEmpty()) {
                        val url = ApiPaths.conceptPageUrl(subPageId)
                        Log.d("test_concept_page_url", url)
                        val conId = subPageId.toString()
                        startActivity(
                            ConceptPageWebViewActivity.ConceptPageIntents.createIntent(
                                activity,
                                url,
                                conId
                            )
                        )
                    } else {
                        val intent = Intent(collectionView.context, ConceptSubPageActivity::class.java).apply {
                            // Carries the current catalog and the tapped category as the next
                            // level's ids.
                            putExtra("CATALOG_ID", data.catalog?.catalogId)
                            putExtra("CATEGORY_ID", subPageId)
                        }
                        startActivity(intent)
                    }
                }
            }

            conceptSubPageViewAdapter = ConceptSubPageViewAdapter(pages, listener)
            collectionView.layoutManager = manager
            collectionView.adapter = conceptSubPageViewAdapter
        }



        val fragmentContext = context
        // The monitor is registered with the application context, and only while the fragment is
        // attached; with no context nothing is fetched.
        val applicationContext: Context? = fragmentContext?.applicationContext
        if (applicationContext != null) {
            NetworkMonitor.register(applicationContext)
            // Every report of a connection fetches again, so getting the network back reloads the
            // list; a disconnect does nothing.
            NetworkMonitor.observe(viewLifecycleOwner) { connected ->
                if (connected) {
                    // Both ids are read as ints, 0 when a key is missing, and sent to the view
                    // model as strings.
                    viewModel.getConceptSubPages(
                        requireArguments().getInt("CATALOG_ID").toString(),
                        requireArguments().getInt("CATEGORY_ID").toString()
                    )
                }
            }
        }

        viewModel.run {
            loading.observe(viewLifecycleOwner) {

            }

            error.observe(viewLifecycleOwner) {

            }

            // Null emissions are skipped; otherwise the data replaces the list and titles the
            // action bar, which requires the host to be a ConceptSubPageActivity.
            selectedConceptPage.observe(viewLifecycleOwner) {
                if (it != null) {
                    conceptSubPageViewAdapter.setSubPages(it)
                    val activity = requireActivity() as ConceptSubPageActivity
                    activity.supportActionBar?.title = it.title
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
