/*
 * Lists the categories of one catalog and lets the user pick one, or open one that has child
 * categories. The catalog and category uids come from the fragment arguments. Two Realm lookups
 * turn them into objects for the adapter, and onRefresh fetches learning path steps into the view
 * model's categories LiveData. Observers set in onViewCreated repopulate the adapter when either
 * LiveData emits, and a null categories value swaps this fragment for the catalogs picker. Event
 * bus events arrive only between onResume and onPause.
 */
package de.selvivo.android.module.structure.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog2.CategoryAdapter
import app.ui.binding.CategoryPickerBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.hew.R
import de.selvivo.android.model.Catalog
import de.selvivo.android.model.Category
import de.selvivo.android.ui.BaseAppFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel
import events.AllCatalogsPressedEvent
import events.CategorySelectedEvent

/**
 * A picker that lets the user choose a category of the selected catalog.
 *
 */
class CategoryPickerFragment : BaseAppFragment() {
    private fun showCatalogsPicker() {
        val bus = EventBus.getDefault()
        // Unregistering first stops this fragment from handling further bus events while it is
        // being replaced; the isRegistered check avoids unregistering twice.
        if (bus.isRegistered(this)) bus.unregister(this)
        val fm: FragmentManager = requireActivity().getSupportFragmentManager()
        val ft: FragmentTransaction = fm.beginTransaction()
        // Fades only the enter and exit; the two zeros leave pop transitions without animation.
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0)
        CatalogsPickerFragment().also {
            ft.replace(R.id.container, it, "fragment_course")
        }
        ft.commit()
    }

    /**
     * Switches to the catalogs picker.
     */
    @Subscribe
    fun onAllCatalogsPressedEvent(event: AllCatalogsPressedEvent) {
        showCatalogsPicker()
    }

    // Fragment arguments.
    private var selectedCatalogId: Int = 0
    /**
     * Stays 0 when there are no arguments or the key is missing, and the Realm lookups then search
     * for uid 0.
     */
    private var selectedCategoryId: Int = 0
    /**
     * Set in onCreateView before any observer that reads it is attached.
     */
    private lateinit var binding: CategoryPickerBinding

    // Members.
    private val viewModel: CategoryPickerViewModel2 by viewModel()
    /**
     * Nullable because it is built in onCreateView, so the observer reaches it through a safe
     * call.
     */
    private var adapter: CategoryAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CategoryPickerBinding.inflate(inflater, container)

        if (arguments != null) {
            this.selectedCatalogId = requireArguments().getInt("param_selected_catalog_id", 0)
            this.selectedCategoryId = requireArguments().getInt("param_selected_category_id", 0)
        }

        // Seeded from the stored settings, not from the argument ids; the argument ids reach the
        // adapter later through catalogCategory.
        adapter = CategoryAdapter(
            requireActivity(),
            viewModel.settings.selectedCatalog,
            viewModel.settings.selectedCategory
        )
        (binding.recyclerView as RecyclerView).adapter = adapter

        val layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        (binding.recyclerView as RecyclerView).layoutManager = layoutManager

        // Load the selected catalog and category shown by the adapter.
        viewModel.viewModelScope.launch {
            // suspendCancellableCoroutine turns the async listener into a suspend call, so the
            // category lookup starts only after the catalog result arrives; either result is null
            // when no row has that uid.
            val catalog = suspendCancellableCoroutine<Catalog?> { cont ->
                val query = viewModel.database.where2(Catalog::class.java)
                    .equalTo("uid", selectedCatalogId)
                viewModel.database.findFirstAsyncWithListener(query, false) { _, result -> cont.resume(result) }
            }

            val category = suspendCancellableCoroutine<Category?> { cont ->
                val query = viewModel.database.where2(Category::class.java)
                    .equalTo("uid", selectedCategoryId)
                viewModel.database.findFirstAsyncWithListener(query, false) { _, result -> cont.resume(result) }
            }

            // Feeds the observer in onViewCreated, which passes both objects to adapter.populate.
            viewModel.catalogCategory.value = Pair(catalog, category)
        }

        // Starts the first request when the view is created; while offline, onRefresh does nothing
        // and the progress bar stays visible.
        onRefresh()
        return binding.getRoot()
    }

    /**
     * Called when the list should be refreshed. Requests the categories for
     * the selected catalog and category.
     */
    override fun onRefresh() {
        // Only request the categories while connected.
        if (SelvivoApplication.instance.isConnected()) {
            viewModel.viewModelScope.launch {
                val result =
                    viewModel.learningPathRepository.getLearningPathSteps(
                        selectedCatalogId,
                        selectedCategoryId
                    )

                // A Result is either a success or a failure, so exactly one of these two branches
                // runs. A success holding null still sets null through getOrNull.
                if (result.isSuccess) {
                    viewModel.categories.value = result.getOrNull()
                }

                if (result.exceptionOrNull() != null) {
                    // Null makes the categories observer switch to the catalogs picker.
                    viewModel.categories.value = null
                }
            }
        }
    }

    @Subscribe
    fun onSelectedCategoryEvent(event: CategorySelectedEvent) {
        val item = event.item
        // Type 1 leaves items and all type 2 items are saved as the selection, and the hosting
        // activity is closed.
        if ((item.itemType == 1 && !item.isHasChildren)
            || item.itemType == 2
        ) {
            viewModel.settings.setSelectedCatalogId(selectedCatalogId)
            viewModel.settings.setSelectedCategory(item.uid)

            requireActivity().finish()
        }

        // Items with children open a nested picker for that item's uid within the same catalog.
        if (item.isHasChildren) {
            openCategoryPicker(selectedCatalogId, item.uid)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.catalogCategory.observe(getViewLifecycleOwner()) { catalogCategoryPair ->
            adapter?.populate(catalogCategoryPair.first, catalogCategoryPair.second)
        }
        // The progress bar is hidden on every emission, including the null that leads to the
        // catalogs picker.
        viewModel.categories.observe(getViewLifecycleOwner()) { categories ->
            binding.progressBar.visibility = View.GONE
            if (categories == null) {
                showCatalogsPicker()
            } else {
                // Repeats the Realm lookups once categories arrive, so the adapter is repopulated
                // with the current catalog and category.
                viewModel.viewModelScope.launch {
                    val catalog = suspendCancellableCoroutine<Catalog?> { cont ->
                        val query = viewModel.database.where2(Catalog::class.java)
                            .equalTo("uid", selectedCatalogId)
                        viewModel.database.findFirstAsyncWithListener(query, false) { _, result -> cont.resume(result) }
                    }

                    val category = suspendCancellableCoroutine<Category?> { cont ->
                        val query = viewModel.database.where2(Category::class.java)
                            .equalTo("uid", selectedCategoryId)
                        viewModel.database.findFirstAsyncWithListener(query, false) { _, result -> cont.resume(result) }
                    }

                    viewModel.catalogCategory.value = Pair(catalog, category)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register in onResume, so the @Subscribe methods run only while the
        // fragment is resumed.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }
}
