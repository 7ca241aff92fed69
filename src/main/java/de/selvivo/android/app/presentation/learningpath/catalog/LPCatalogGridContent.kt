/*
 * Adds the rows of the learning-path catalog to a lazy grid. First comes a heading and the
 * uncompleted/completed tabs over the user's own learning paths, then the available categories
 * grouped by catalog title. The pager's current page picks which of the view model's two category
 * lists feeds the first section. The isTablet flag decides whether cards share grid rows or each
 * spans a full line. Cards open no dialogs themselves: they write the chosen category and the
 * dialog flags into the MutableState holders passed in, which the caller owns and reads.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

import de.selvivo.android.hew.R
import de.selvivo.android.model.Category

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * availableLPsIndex is the grid position the shortcut button scrolls to, so the caller must
 * compute it to match where the available-categories section actually starts in the rows emitted
 * below.
 */
@OptIn(ExperimentalAnimationApi::class, ExperimentalPagerApi::class)
internal fun LazyGridScope.lpCatalogGridContent(
    viewModel: LPCatalogViewModel,
    pagerState: PagerState,
    isTablet: Boolean,
    coroutineScope: CoroutineScope,
    gridState: LazyGridState,
    availableLPsIndex: Int,
    tabletCardModifier: Modifier,
    navController: NavController,
    selectedCategory: MutableState<Category?>,
    setRemoveDialogShown: MutableState<Boolean>,
    shouldEditDueDate: MutableState<Boolean>,
    currentDueDate: MutableState<String>,
    setDueDateDialogShown: MutableState<Boolean>,
    mobileCardModifier: Modifier
) {
    // title of the user's own learning paths, only if there are any
    if (viewModel.activeCategories.isNotEmpty()) {
        // GridItemSpan(maxLineSpan) makes the item take a whole row whatever the current column
        // count, which keeps headings and controls from sharing a line with cards.
        item(span = { GridItemSpan(maxLineSpan) }) {
            Title(
                text = stringResource(id = R.string.my_lps),
                textSize = 24.sp,
                modifier = Modifier.padding(
                    top = 24.dp,
                    bottom = 16.dp,
                    start = 4.dp,
                    end = 4.dp
                )
            )
        }
    }

    item(span = { GridItemSpan(maxLineSpan) }) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(4.dp)
        ) {
            LPTabs(
                list = listOf(
                    stringResource(id = R.string.uncompleted),
                    stringResource(id = R.string.completed)
                ),
                pagerState = pagerState
            )
        }
    }

    // Page 0 yields activeCategories and any other page yields completedCategories; this list
    // feeds the card sections below.
    val uncompletedCategories: SnapshotStateList<Category> =
        if (pagerState.currentPage == 0) {
            viewModel.activeCategories
        } else {
            viewModel.completedCategories
        }

    // shortcut to the available learning paths further down the grid
    item(span = { GridItemSpan(maxLineSpan) }) {
        // The page choice is read again inside the item so the button reflects currentPage at the
        // time this item composes.
        val shownCategories =
            if (pagerState.currentPage == 0) {
                viewModel.activeCategories
            } else {
                viewModel.completedCategories
            }

        // The button appears only when the shown tab has no learning paths; otherwise this
        // full-width item renders nothing.
        if (shownCategories.isEmpty()) {
            TextButton(
                onClick = {
                    coroutineScope.launch {
                        // animateScrollToItem is a suspend call, so it runs in the supplied
                        // coroutine scope rather than directly in the click handler.
                        gridState.animateScrollToItem(availableLPsIndex)
                    }
                }
            ) {
                Text(text = stringResource(id = R.string.available_lps))
            }
        }
    }

    if (isTablet) {
        // On tablets the cards fill grid cells side by side. The uid keys must be unique across
        // the whole grid, including the available-category items further down that also key by
        // uid.
        items(uncompletedCategories, key = { it.uid }) { category ->
            Box(modifier = tabletCardModifier) {
                // showDeleteDialog stores the category and shows the remove dialog only for a
                // non-null value, so passing null both clears the selection and hides the dialog.
                MyLearningPathsCard(
                    navController = navController,
                    category = category,
                    showDeleteDialog = {
                        selectedCategory.value = it
                        setRemoveDialogShown.value = it != null
                    },
                    showDueDateDialog = { presentCategory ->
                        presentCategory?.let {
                            selectedCategory.value = it

                            // With an existing due date the dialog opens in edit mode, prefilled
                            // with the date's toString() text. Without one, currentDueDate keeps
                            // whatever value it held before.
                            if (it.userCourse?.dueDate != null) {
                                shouldEditDueDate.value = true
                                currentDueDate.value =
                                    it.userCourse?.dueDate.toString()
                            } else {
                                shouldEditDueDate.value = false
                            }
                            // The dialog flag is set last, after the selection and edit mode, so
                            // the dialog reads both when it opens.
                            setDueDateDialogShown.value = true
                        }
                    }
                )
            }
        }
    } else {
        // On phones each card gets its own full-span item, so there is one card per row.
        uncompletedCategories.forEach {
            item(key = it.uid, span = { GridItemSpan(maxLineSpan) }) {
                Box(modifier = mobileCardModifier) {
                    MyLearningPathsCard(
                        navController = navController,
                        category = it,
                        showDeleteDialog = { pCategory ->
                            selectedCategory.value = pCategory
                            setRemoveDialogShown.value = pCategory != null
                        },
                        showDueDateDialog = { pCategory ->
                            pCategory?.let { currentCategory ->
                                selectedCategory.value = currentCategory

                                // Same due-date handling as the tablet branch.
                                if (currentCategory.userCourse?.dueDate != null) {
                                    shouldEditDueDate.value = true

                                    currentDueDate.value =
                                        currentCategory.userCourse?.dueDate.toString()
                                } else {
                                    shouldEditDueDate.value = false
                                }

                                setDueDateDialogShown.value = true
                            }
                        }
                    )
                }
            }
        }
    }

    // display available Learning Path list
    if (isTablet) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            Title(
                stringResource(id = R.string.available_lps),
                textSize = 32.sp,
                modifier = Modifier.padding(top = 24.dp, bottom = 16.dp, start = 4.dp, end = 4.dp)
            )
        }
    }

    item(span = { GridItemSpan(maxLineSpan) }) {
        Spacer(modifier = Modifier.height(8.dp))
    }

    if (isTablet) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            Spacer(modifier = Modifier.width(4.dp))
        }
    }

    item(span = { GridItemSpan(maxLineSpan) }) {
        // The dropdown is shown only while no catalog is selected; it expands from and shrinks
        // toward the end edge while fading.
        AnimatedVisibility(
            visible = viewModel.selectedCatalog.value == null,
            enter = expandHorizontally(expandFrom = Alignment.End) + fadeIn(),
            exit = shrinkHorizontally(shrinkTowards = Alignment.End) + fadeOut()
        ) {
            // The dropdown lists the categories of every available catalog, and a selection is
            // handed to viewModel.updateCategory.
            CategoryDropdown(
                categories =
                viewModel.availableCatalogs.flatMap {
                    // flatMap turns List<Catalog> into List<Category>
                    it.categories
                },
                onCategorySelected = {
                    viewModel.updateCategory(it)
                },
                isLandscape = true,
                modifier = Modifier
                    .background(color = colorResource(id = R.color.athens_gray_background))
                    .padding(4.dp)
                    .fillMaxWidth(),
                showAllItem = false
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
    }

    // all categories of all catalogs, or only those of the selected catalog
    val availableCategories: List<Category>? =
        if (viewModel.selectedCatalog.value == null) {
            // For example, catalogs holding 2 and 3 categories give one list of 5, in catalog
            // order.
            viewModel.availableCatalogs.flatMap { catalog -> catalog.categories }
        } else {
            // When a catalog is selected, only its categories are used; if this chain yields null,
            // nothing below is emitted.
            viewModel.selectedCatalog.value?.categories
        }

    // display category list grouped by catalog title
    availableCategories
        ?.groupBy { it.catalog.title }
        ?.let { groups ->
            groups.forEach { group ->
                if (isTablet) {
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                }

                // groupBy keeps the order in which titles first appear. For example, categories
                // x(A), y(B), z(A) become A:[x, z] then B:[y], each group headed by its title.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    Title(
                        text = group.key,
                        modifier = Modifier.padding(
                            top = 16.dp,
                            bottom = 16.dp,
                            start = 4.dp,
                            end = 1.dp
                        ),
                        textSize = 20.sp
                    )
                }

                if (isTablet) {
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                }

                if (isTablet) {
                    items(group.value, key = { it.uid }) { category ->
                        Box(modifier = tabletCardModifier) {
                            // Unlike the learning-path cards, this callback sets the dialog flag
                            // without checking for null and does not touch shouldEditDueDate or
                            // currentDueDate.
                            CategoryCard(
                                category = category,
                                navController = navController,
                                showDueDateDialog = { presentCategory ->
                                    selectedCategory.value = presentCategory
                                    setDueDateDialogShown.value = true
                                }
                            )
                        }
                    }
                } else {
                    // The index is ignored; as in the phone branch above, each card spans a full
                    // row.
                    group.value.forEachIndexed { _, pCategory ->
                        item(key = pCategory.uid, span = { GridItemSpan(maxLineSpan) }) {
                            Box(modifier = mobileCardModifier) {
                                CategoryCard(
                                    category = pCategory,
                                    navController = navController,
                                    showDueDateDialog = { category ->
                                        selectedCategory.value = category
                                        setDueDateDialogShown.value = true
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
}
