/*
 * Builds the exam-preparation screen, which lists the user's assigned learning-path categories and
 * the categories still open to assign. LPCatalogComposable reads its lists and loading flag from
 * LPCatalogViewModel and starts the load once. It lays everything out in one single-column lazy
 * grid: a tab row, a two-page pager of active and completed cards, then the available categories
 * grouped by catalog title. Card clicks only write local remembered state (the chosen category and
 * the dialog flags); the remove and due-date dialogs read that state back and call the matching
 * view model method. LPTabs keeps the tab row and the pager on the same page through the
 * PagerState both of them share.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.common.NoInternetConnectionComposable
import de.selvivo.android.app.presentation.learningpath.card.LPCardCatalogComposable
import de.selvivo.android.app.presentation.learningpath.card.LPCardComposable
import de.selvivo.android.app.presentation.learningpath.common.DefaultToolbarComposable
import de.selvivo.android.app.presentation.learningpath.navigation.LearningPathRoute
import de.selvivo.android.hew.R
import de.selvivo.android.model.Category
import kotlinx.coroutines.launch
import app.core2.UiMessages
import navutils.navigateWithArgs
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

// Card of an assigned category; a click opens the learning path view of that category.
@Composable
fun LPActiveOrCompletedListItemComposable(
    modifier: Modifier = Modifier,
    navController: NavController,
    category: Category,
    onClickRemoveFromStudyPlanner: () -> Unit,
    onClickEditDueDate: () -> Unit,
) {
    // The three lambdas after modifier and category are passed by position, so their order here
    // decides which card action runs navigation, removal or due-date editing.
    LPCardComposable(
        modifier,
        category,
        {
            // All five values travel in one Bundle under the single key PARAM_LP_VIEW_EXTRAS, so
            // the receiving route has to unpack that bundle by these inner keys rather than read
            // them as separate arguments.
            navController.navigateWithArgs(
                LearningPathRoute.LearningPathViewRoute.instance.route,
                mapOf(
                    "PARAM_LP_VIEW_EXTRAS" to bundleOf(
                        "param_selected_category_catalog_title" to category.catalog.title,
                        "param_selected_category_title" to category.title,
                        "param_selected_catalog_id" to category.catalog.uid,
                        "param_selected_category_id" to category.uid,
                        "param_selected_category_assignment_id" to category.assignmentsDetail.id
                    )
                )
            )
        },
        { onClickRemoveFromStudyPlanner() },
        { onClickEditDueDate() }
    )
}

/**
 * Screen entry point; the view model defaults to the Koin-provided instance, and showBackButton
 * decides whether the toolbar gets a close action, which finishes the hosting activity.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun LPCatalogComposable(
    navController: NavController,
    viewModel: LPCatalogViewModel = koinViewModel(),
    showBackButton: Boolean = true
) {
    // The cast requires the composable to run inside a ComponentActivity context and throws
    // otherwise; the activity is passed to every view model call and is also used for resources,
    // toasts and finish().
    val activity = LocalContext.current as ComponentActivity
    // Shared by LPTabs and the HorizontalPager below, so a tab click and a swipe both move the
    // same page index.
    val pagerState = rememberPagerState()
    // Both dialog flags survive recomposition through remember, but not a configuration change,
    // which would recreate them as false.
    var setDueDateDialogShown by remember { mutableStateOf(false) }
    var setRemoveDialogShown by remember { mutableStateOf(false) }
    // Picks what the due-date dialog's confirm does: true edits the existing assignment, false
    // adds the category to the study planner; every close path of that dialog resets it to false.
    var shouldEditDueDate by remember { mutableStateOf(false) }
    // Pre-fills the due-date dialog; it is null when assigning a new category and is reset to null
    // whenever the dialog closes.
    var currentDueDate by remember { mutableStateOf<String?>(null) }
    // True only when loading has finished and all three lists are empty, e.g. loading false with 0
    // active, 0 completed and 0 catalogs; while loading it stays false, so the grid and the
    // spinner show instead of the empty view.
    val noAvailableContentShown = !viewModel.loading.value && viewModel.activeCategories.isEmpty() && viewModel.completedCategories.isEmpty() && viewModel.availableCatalogs.isEmpty()
    // The category the last card action referred to; each card action sets it before raising a
    // dialog flag, and both dialogs read it back when confirmed.
    val selectedCategory = remember { mutableStateOf<Category?>(null) }
    val application = SelvivoApplication.instance
    val user = application.getCurrentUser()
    // Null when there is no current user; confirming a new assignment then makes no view model
    // call.
    val userUid: String? = user?.uId
    val uiMessagesHandler = koinInject<UiMessages>()
    // Resolved here because stringResource is a composable call and cannot run inside the
    // non-composable onConfirm lambda that shows the toast.
    val networkWarningText = stringResource(R.string.message_self_assign_task_when_online)
    // Used only by the empty active-tab hint, whose click handler must launch the suspending grid
    // scroll.
    val coroutineScope = rememberCoroutineScope()
    // Hoisted so the empty active-tab hint can scroll this outer grid to the available catalogs.
    val gridState: LazyGridState = rememberLazyGridState()
    // Connectivity is sampled once, on first composition; after that the flag changes only through
    // the retry action, so it does not follow later network changes.
    val noInternet = remember { mutableStateOf(!application.isConnected()) }
    // Chooses the card modifier, the column count of the active and completed grids, and the outer
    // content padding.
    val isTablet = activity.resources.getBoolean(R.bool.isTablet)
    val configuration = LocalConfiguration.current
    // A third of the screen width, e.g. a 900 dp wide screen gives 300 dp; tablet cards take that
    // width minus one small spacing and are kept square.
    val screenWidth = configuration.screenWidthDp.dp / 3
    // Width is the third minus one small spacing, minimum height is the full third, aspectRatio 1
    // forces a square, then small padding goes on all four sides.
    val tabletCardModifier = Modifier
        .width(screenWidth - dimensionResource(R.dimen.space_extra_small))
        .heightIn(min = screenWidth)
        .aspectRatio(1f)
        .padding(
            start = dimensionResource(R.dimen.space_extra_small),
            top = dimensionResource(R.dimen.space_extra_small),
            end = dimensionResource(R.dimen.space_extra_small),
            bottom = dimensionResource(R.dimen.space_extra_small)
        )
    // Phone cards fill the single column's width and get large horizontal but only small vertical
    // padding.
    val mobileCardModifier = Modifier.padding(
        start = dimensionResource(R.dimen.space_large),
        top = dimensionResource(R.dimen.space_extra_small),
        end = dimensionResource(R.dimen.space_large),
        bottom = dimensionResource(R.dimen.space_extra_small)
    )
    // Tablets get a small horizontal inset around the whole grid; phones get none, because their
    // cards already carry large side padding.
    val contentPaddings = if (isTablet) {
        val tabletPadding = dimensionResource(R.dimen.space_extra_small)
        PaddingValues(tabletPadding, 0.dp, tabletPadding, 0.dp)
    } else {
        PaddingValues(0.dp)
    }
    // Index in the outer grid of the first item after the tab row (0) and the pager (1), i.e. the
    // catalog filter chips; it must change if items are added or removed above that position.
    val availableLPsIndex = 2

    // Keyed on a constant, so it runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect("Init") {
        viewModel.getData(activity)
    }

    // Collects for as long as the screen stays composed; each emitted date opens the due-date
    // dialog in add mode with that date pre-filled.
    LaunchedEffect("DueDateRequests") {
        viewModel.dueDateRequests(activity).collect { dueDate ->
            currentDueDate = dueDate
            shouldEditDueDate = false
            setDueDateDialogShown = true
        }
    }

    Scaffold(
        topBar = {
            DefaultToolbarComposable(
                title = stringResource(R.string.title_exam_preparation),
                contentDescription = stringResource(R.string.accessibility_close),
                onNavigate = if (showBackButton) {
                    { activity.finish() }
                } else {
                    null
                },
            )
        }) {
        // When offline at first composition only the retry view is shown; retrying clears the flag
        // and reloads, and the normal content composes on the next recomposition.
        if (noInternet.value) {
            NoInternetConnectionComposable {
                setBooleanState(noInternet, false)
                viewModel.getData(activity)
            }
            return@Scaffold
        }
        // Stacks the grid, the dialogs and the spinner; padding(it) applies the Scaffold's inner
        // padding so content sits below the toolbar.
        Box(
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
                .background(colorResource(R.color.raccoon_100))
        ) {
            // Returning from the Scaffold lambda here also skips both dialogs and the spinner;
            // this is harmless for the spinner, since the empty view only shows once loading is
            // false.
            if (noAvailableContentShown) {
                LPNoDataComposable()
                return@Scaffold
            }

            // The dialog content is drawn only when a category is selected; confirming closes it
            // first, then removes the assignment by its assignment id.
            if (setRemoveDialogShown) {
                Dialog(onDismissRequest = { setRemoveDialogShown = false }) {
                    selectedCategory.value?.let { category ->
                        showAssignedActiveAlertDialog(
                            activity,
                            category,
                            onConfirm = {
                                setRemoveDialogShown = false
                                viewModel.removeFromStudyPlanner(activity, category.assignmentsDetail.id)
                            },
                            onDismiss = {
                                setRemoveDialogShown = false
                            })
                    }
                }
            }

            // Every way out of this dialog clears the flag, the edit mode and the pre-filled date,
            // so the next opening starts in add mode with no date.
            if (setDueDateDialogShown) {
                Dialog(onDismissRequest = {
                    setDueDateDialogShown = false
                    shouldEditDueDate = false
                    currentDueDate = null
                }) {
                    // A null confirmed date just closes the dialog; otherwise being offline shows
                    // a toast and calls nothing, edit mode changes the selected assignment's due
                    // date, and add mode assigns the selected category to the current user.
                    AssignDueDateDialog(activity, currentDueDate = currentDueDate,
                        onDismiss = {
                            setDueDateDialogShown = false
                            shouldEditDueDate = false
                            currentDueDate = null
                        }, onConfirm = {
                            setDueDateDialogShown = false
                            it?.let { dueDate ->
                                if (!application.isConnected()) {
                                    // Connectivity is checked again at confirm time, independent
                                    // of the noInternet flag sampled at start.
                                    uiMessagesHandler.showToast(activity, networkWarningText)
                                } else if (shouldEditDueDate) {
                                    // Editing addresses the existing assignment by its id, while
                                    // adding below uses the category uid together with the user
                                    // uid.
                                    viewModel.editDueDateInStudyPlanner(
                                        activity, selectedCategory.value!!.assignmentsDetail.id,
                                        dueDate
                                    )
                                } else {
                                    // Skipped entirely when no user is signed in, with no message
                                    // shown.
                                    userUid?.let { uid ->
                                        viewModel.addToStudyPlanner(
                                            activity, selectedCategory.value!!.uid, uid,
                                            dueDate
                                        )
                                    }
                                }
                            }
                            shouldEditDueDate = false
                            currentDueDate = null
                        })
                }
            }

            // One column whose items all span the full line: tab row, pager, filter chips, then a
            // header and cards per catalog group; availableLPsIndex depends on this item order.
            LazyVerticalGrid(
                columns = GridCells.Fixed(1),
                modifier = Modifier.padding(contentPaddings),
                state = gridState,
            ) {
                // Tab labels show the current sizes of the active and completed lists, so they
                // update on recomposition when those lists change.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    LPTabs(
                        pagerState,
                        viewModel.activeCategories.size,
                        viewModel.completedCategories.size
                    )
                }
                item(span = { GridItemSpan(maxLineSpan) }) {
                    // Two pages, 0 for active and 1 for completed; this count must match the two
                    // labels built in LPTabs.
                    HorizontalPager(
                        count = 2,
                        modifier = Modifier.fillMaxHeight(),
                        state = pagerState,
                    ) { page ->
                        Box {
                            when (page) {
                                0 -> {
                                    // Active cards offer both actions; editing sets the category,
                                    // pre-fills its current due date and switches the dialog to
                                    // edit mode before showing it.
                                    if (viewModel.activeCategories.isNotEmpty()) {
                                        // Nested inside the outer vertically scrolling grid, this
                                        // grid needs a bounded height to be measured, so heightIn
                                        // caps it at the screen height and it scrolls within that
                                        // cap.
                                        LazyVerticalGrid(
                                            modifier = Modifier.heightIn(max = LocalConfiguration.current.screenHeightDp.dp),
                                            columns = GridCells.Fixed(if (isTablet) 2 else 1),
                                            content = {
                                                items(viewModel.activeCategories) { category ->
                                                    LPActiveOrCompletedListItemComposable(
                                                        modifier = if (isTablet) tabletCardModifier else mobileCardModifier,
                                                        category = category,
                                                        navController = navController,
                                                        onClickRemoveFromStudyPlanner = {
                                                            selectedCategory.value = category
                                                            setRemoveDialogShown = true
                                                        },
                                                        onClickEditDueDate = {
                                                            selectedCategory.value = category
                                                            currentDueDate =
                                                                category.assignmentsDetail?.dueDate
                                                            shouldEditDueDate = true
                                                            setDueDateDialogShown = true
                                                        }
                                                    )
                                                }

                                            }
                                        )
                                    } else {
                                        // Shown when nothing is active; tapping the hint scrolls
                                        // the outer grid down to the catalog filter chips.
                                        Column(modifier = Modifier
                                            .padding(16.dp)
                                            .clickable {
                                                // animateScrollToItem suspends, so it runs in the
                                                // remembered scope rather than in the click callback
                                                // itself.
                                                coroutineScope.launch {
                                                    gridState.animateScrollToItem(availableLPsIndex)
                                                }
                                            }) {
                                            Text(
                                                text = stringResource(R.string.learning_path_active_empty_title),
                                                fontSize = 16.sp,
                                                fontWeight = FontWeight.SemiBold
                                            )
                                            Text(
                                                text = stringResource(R.string.learning_path_active_empty_description),
                                                fontSize = 16.sp,
                                            )
                                        }
                                    }
                                }

                                1 -> {
                                    // Completed cards can only be removed; their edit action is an
                                    // empty lambda.
                                    if (viewModel.completedCategories.isNotEmpty()) {
                                        LazyVerticalGrid(
                                            modifier = Modifier.heightIn(max = LocalConfiguration.current.screenHeightDp.dp),
                                            columns = GridCells.Fixed(if (isTablet) 2 else 1),
                                            content = {
                                                items(viewModel.completedCategories) { category ->
                                                    LPActiveOrCompletedListItemComposable(
                                                        modifier = if (isTablet) tabletCardModifier else mobileCardModifier,
                                                        category = category,
                                                        navController = navController,
                                                        onClickRemoveFromStudyPlanner = {
                                                            selectedCategory.value = category
                                                            setRemoveDialogShown = true
                                                        }, onClickEditDueDate = {}
                                                    )
                                                }
                                            }
                                        )
                                    } else {
                                        // Unlike the active hint, this empty hint is not
                                        // clickable.
                                        Column(modifier = Modifier.padding(16.dp)) {
                                            Text(
                                                text = stringResource(R.string.learning_path_completed_empty_title),
                                                fontSize = 16.sp,
                                                fontWeight = FontWeight.SemiBold
                                            )
                                            Text(
                                                text = stringResource(R.string.learning_path_completed_empty_description),
                                                fontSize = 16.sp,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The available learning paths (availableLPsIndex): the catalogs' filter chips, then the categories of
                // every catalog, or of the chosen one, under its title; a card opens its learning path, its button
                // asks for the due date to put it into the study planner with.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    with(CatalogFilterChipsItem(viewModel)) { invoke() }
                }
                // The chosen catalog's categories when a catalog is selected, otherwise every
                // catalog's categories flattened in catalog order.
                val availableCategories = viewModel.selectedCatalog.value?.categories ?: viewModel.availableCatalogs.flatMap { it.categories }
                // groupBy keeps titles in the order they first appear, so sections follow catalog
                // order and catalogs sharing a title merge; e.g. categories from catalogs A, B, A
                // give two sections, A then B.
                availableCategories.groupBy { it.catalog.title }.forEach { group ->
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        with(CatalogSectionHeaderItem(group)) { invoke() }
                    }
                    // Adding sets the category and opens the dialog without touching the edit flag
                    // or the date, which rely on the reset done by the last dialog close.
                    items(group.value) { category ->
                        LPCardCatalogComposable(
                            modifier = if (isTablet) tabletCardModifier else mobileCardModifier,
                            category = category,
                            onClick = CatalogOpenCategoryAction(navController, category),
                            onClickAddToStudyPlanner = {
                                selectedCategory.value = category
                                setDueDateDialogShown = true
                            }
                        )
                    }
                }
            }

            // Drawn last in the Box, so the spinner sits centred on top of the grid while loading.
            if (viewModel.loading.value) {
                val colorApplication = colorResource(R.color.application)
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorApplication
                )
            }
        }
    }

}

/**
 * Two tabs labelled with the active and completed counts in upper case, with selection and
 * indicator driven by the shared pager state.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun LPTabs(
    pagerState: PagerState,
    activeCategoriesCount: Int,
    completedCategoriesCount: Int
) {
    // Label order must match the pager pages: index 0 active, index 1 completed.
    val list = listOf(
        stringResource(
            id = R.string.active_count,
            activeCategoriesCount
        ).uppercase(),
        stringResource(id = R.string.completed_count, completedCategoriesCount).uppercase()
    )

    // Tab clicks need a scope because animateScrollToPage suspends.
    val scope = rememberCoroutineScope()
    TabRow(
        // Our selected tab is our current page
        selectedTabIndex = pagerState.currentPage,
        backgroundColor = colorResource(id = R.color.raccoon_100),
        contentColor = colorResource(id = R.color.raccoon_500),
        // Override the indicator, using the provided pagerTabIndicatorOffset modifier
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
                height = dimensionResource(id = R.dimen.tab_indicator_height),
                color = colorResource(id = R.color.application)
            )
        },
    ) {
        // Add tabs for all of our pages
        list.forEachIndexed { index, _ ->
            Tab(
                text = {
                    Text(
                        text = list[index],
                        fontSize = 12.sp,
                        fontWeight = if (pagerState.currentPage == index) FontWeight.Bold else FontWeight.Normal,
                    )
                },
                selected = pagerState.currentPage == index,
                onClick = {
                    // Animate to the selected page when clicked
                    scope.launch {
                        // Only the pager is moved here; the selected tab follows because it is
                        // read from pagerState.currentPage, which a swipe updates as well.
                        pagerState.animateScrollToPage(index)
                    }
                },
            )
        }
    }
}

/**
 * Plain setter; writing to the MutableState makes every composable that reads it recompose.
 */
fun setBooleanState(booleanState: MutableState<Boolean>, value: Boolean) {
    booleanState.value = value
}
