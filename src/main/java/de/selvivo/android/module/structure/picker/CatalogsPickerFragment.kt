/*
 * Shows catalogs in a list and opens a category picker, either when a row is tapped or by
 * restoring a catalog and category id passed in the arguments once data arrives. The view model's
 * catalog and category LiveData fill the list and hide the progress bar. The restore runs at most
 * once per fragment instance.
 */
package de.selvivo.android.module.structure.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog2.PhaseSelectorAdapter
import app.core2.AppPreferences
import app.ui.binding.CategoryPickerBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.ui.BaseAppFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CatalogsPickerFragment : BaseAppFragment() {

    private val settings by inject<AppPreferences>()

    private var adapter: PhaseSelectorAdapter? = null

    private lateinit var binding: CategoryPickerBinding

    /**
     * Zero means nothing to restore, which is also the value when arguments are missing.
     */
    private var catalogId = 0
    private var categoryId = 0

    private val viewModel by viewModel<CatalogsPickerViewModel>()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        binding = CategoryPickerBinding.inflate(inflater, container)

        if (arguments != null) {
            catalogId = requireArguments().getInt(
                    "param_selected_catalog_id", 0)

            categoryId = requireArguments().getInt(
                    "param_selected_category_id", 0)
        }

        // A tapped row opens the category picker for its catalog with category 0.
        adapter = PhaseSelectorAdapter(requireActivity(), settings.selectedCatalog) {
            selectCatalog(it.uid)
        }

        (binding.recyclerView as RecyclerView).adapter = adapter
        (binding.recyclerView as RecyclerView).itemAnimator = null
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        val layoutManager: LinearLayoutManager = LinearLayoutManager(context, 1, false)
        (binding.recyclerView as RecyclerView).layoutManager = layoutManager

        onRefresh()

        viewModel.getCatalogs()

        viewModel.getCatalogs().observe(viewLifecycleOwner) { catalogs ->
            adapter?.setItems(catalogs)
            // When offline, onRefresh shows no progress bar, so the restore happens as soon as
            // catalogs arrive.
            if (!SelvivoApplication.instance.isConnected()) {
                restoreSelection()
            }
        }
        // Category data ends the loading state that onRefresh started, then tries the restore.
        viewModel.getCategories().observe(viewLifecycleOwner) {
            binding.progressBar.visibility = View.GONE
            restoreSelection()
        }

        return binding.rootLayout
    }

    override fun onRefresh() {
        if (SelvivoApplication.instance.isConnected()) {
            binding.progressBar.visibility = View.VISIBLE
            viewModel.getCatalogs()
        }
    }


    private fun restoreSelection() {
        if (catalogId != 0) {
            val oldCatalogId = catalogId
            val oldCategoryId = categoryId
            // The ids are cleared before opening, so later emissions from either observer skip the
            // restore.
            catalogId = 0
            categoryId = 0
            openCategoryPicker(oldCatalogId, oldCategoryId)
        }
    }

    private fun selectCatalog(catalogId: Int) {
        openCategoryPicker(catalogId, 0)
    }
}
