/*
 * Shows concept pages as an expandable list whose contents follow network connectivity and the
 * view model's LiveData. onCreateView builds the binding, the adapter and the toolbar. The
 * adapter's click callback opens ConceptSubPageActivity with catalog, category and title extras.
 * onViewCreated then attaches the adapter and subscribes to the observers, so it relies on those
 * lateinit fields already being set. Each connected value starts a fresh load, while a disconnect
 * hides the content and shows the offline view.
 */
package de.selvivo.android.app.presentation.conceptpages

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.ui.binding.FragmentConceptPageBinding
import de.selvivo.android.ui.BaseAppFragment
import network.NetworkMonitor
import org.koin.android.ext.android.inject
import app.util2.limitWidthOnTablet
import de.selvivo.android.hew.R

class ConceptPageFragment : BaseAppFragment() {

    /**
     * Read from SHOW_BACK_NAV; it stays false when no arguments are given, so the up arrow stays
     * hidden.
     */
    private var showBackNav = false
    private lateinit var binding: FragmentConceptPageBinding
    private lateinit var listViewAdapter: ConceptPageExpandableAdapter
    private val viewModel: ConceptPageViewModel by inject()

    private fun setProgressVisible(isVisible: Boolean) {
        binding.progress.root.isVisible = isVisible
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.expandableList.setAdapter(listViewAdapter)

        // Shown at once and hidden again by a loading, error or disconnect event.
        binding.progress.root.visibility = View.VISIBLE

        context?.applicationContext?.let {
            NetworkMonitor.register(
                it
            )
            NetworkMonitor
                .observe(viewLifecycleOwner) { isConnected ->
                    if (isConnected) {
                        // Each true value from the monitor reloads the list, so reconnecting
                        // refreshes the data.
                        viewModel.getConceptPages()
                        binding.noInternetConnection.root.visibility = View.GONE
                        binding.cardContainer.visibility = View.VISIBLE
                        binding.headerText.visibility = View.VISIBLE
                    } else {
                        binding.noInternetConnection.root.visibility = View.VISIBLE
                        binding.cardContainer.visibility = View.GONE
                        binding.headerText.visibility = View.GONE
                        setProgressVisible(false)
                    }
                }
        }

        viewModel.loading.observe(viewLifecycleOwner) { isVisible ->
            setProgressVisible(isVisible)
        }

        // A null error is ignored; any failure hides the progress and shows a generic server
        // message toast.
        viewModel.error.observe(viewLifecycleOwner) { throwable ->
            throwable ?: return@observe
            setProgressVisible(false)
            uiMessages.showToast(requireContext(), getString(R.string.message_server_not_accessible))
        }

        viewModel.conceptPages.observe(viewLifecycleOwner) { conceptPage ->
            listViewAdapter.setGroups(conceptPage)
            // An empty result shows the placeholder view instead of a blank list.
            binding.noConceptPagesView.isVisible = conceptPage.isEmpty()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConceptPageBinding.inflate(inflater, container)

        listViewAdapter = ConceptPageExpandableAdapter(
            requireContext(),
            ArrayList()
        ) { catalogId, categoryId, title ->
            startActivity(Intent(context, ConceptSubPageActivity::class.java).apply {
                putExtra(CATALOG_ID, catalogId)
                putExtra(CATEGORY_ID, categoryId)
                putExtra(TITLE, title)
            })
        }

        binding.nestedScrollView.limitWidthOnTablet()

        if (arguments != null) {
            showBackNav = requireArguments().getBoolean(SHOW_BACK_NAV)
        }

        (requireActivity() as AppCompatActivity).apply {
            // Making this toolbar the activity's action bar is what routes the up arrow to the
            // activity's android.R.id.home handling.
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(showBackNav)
        }

        return binding.root
    }
}
