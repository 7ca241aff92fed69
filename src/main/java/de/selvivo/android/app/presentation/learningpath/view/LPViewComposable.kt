/*
 * Renders a learning-path screen for one category of a catalog, reading the catalog id, category
 * id and titles from the launch Bundle. The view model loads the category progress, and the screen
 * redraws from viewModel.getCategoryProgress and viewModel.loading. Three remembered Boolean flags
 * are owned by LPViewComposable and passed down, so that buttons in the progress card can open the
 * set-due-date, update-due-date and remove dialogs. Those dialogs call back into the view model to
 * self-assign, edit the due date or remove the assignment. On a tablet in landscape the step list
 * and the progress cards sit side by side; otherwise they are stacked in one scrolling column.
 */
package de.selvivo.android.app.presentation.learningpath.view

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavController

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.common.NoInternetConnectionComposable
import de.selvivo.android.app.presentation.learningpath.card.LPCardProgressComposable
import de.selvivo.android.app.presentation.learningpath.card.LPCardStatisticsComposable
import de.selvivo.android.app.presentation.learningpath.card.LPHeaderCardComposable
import de.selvivo.android.app.presentation.learningpath.card.LPStepCardComposable
import de.selvivo.android.app.presentation.learningpath.catalog.LPCatalogViewModel
import de.selvivo.android.app.presentation.learningpath.common.ConfirmationDialogComposable
import de.selvivo.android.app.presentation.learningpath.common.DefaultToolbarComposable
import de.selvivo.android.app.presentation.learningpath.common.SetDueDateDialog
import de.selvivo.android.hew.R
import de.selvivo.android.model.Catalog
import de.selvivo.android.model.Category

import kotlinx.coroutines.launch

import app.core2.UiMessages

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

import screensize.calculateWindowSizeClass

@Composable
fun LPViewComposable(
    navController: NavController,
    extras: Bundle,
    viewModel: LearningPathViewModel = koinViewModel(),
    catalogViewModel: LPCatalogViewModel = koinViewModel()
) {

    val coroutineScope = rememberCoroutineScope()
    // The cast throws ClassCastException unless the local context is a ComponentActivity, so this
    // screen must be hosted directly by one; the activity is passed to every view-model call and
    // finished by the toolbar.
    val activity = LocalContext.current as ComponentActivity

    // Bundle.getInt returns 0 when the key is missing, so an absent id reaches the view model as 0
    // rather than failing here.
    val catalogId = extras.getInt("param_selected_catalog_id")
    val categoryId = extras.getInt("param_selected_category_id")

    val setDueDateDialogShown = remember { mutableStateOf<Boolean>(false) }
    // Holds the due date shown in the set and update dialogs; it is filled asynchronously from
    // loadDueDate and replaced by whatever the user saves.
    val currentDueDate = remember { mutableStateOf<String?>(null) }

    val setRemoveDialogShown = remember { mutableStateOf<Boolean>(false) }
    val setUpdateDueDateDialogShown = remember { mutableStateOf<Boolean>(false) }

    val application: SelvivoApplication = SelvivoApplication.instance
    val userUid = application.getCurrentUser()?.uId
    val uiMessagesHandler: UiMessages = koinInject()
    val networkWarningText = stringResource(id = R.string.message_self_assign_task_when_online)
    // Connectivity is checked only once, when this state is first remembered; after that, only the
    // retry callback below changes it.
    val noInternet = remember { mutableStateOf(!application.isConnected()) }

    val isTablet = LocalContext.current.resources.getBoolean(R.bool.isTablet)
    val isLandscape = LocalContext.current.resources.getBoolean(R.bool.isLandscape)
    // The width for the tablet two-pane row is derived from the current screen size in dp.
    val tabletLayoutWidth = calculateWindowSizeClass(
        LocalConfiguration.current.screenWidthDp,
        LocalConfiguration.current.screenHeightDp
    )

    // The constant key makes this run once when the screen enters composition, not on
    // recomposition.
    LaunchedEffect(key1 = "Init") {
        viewModel.loadCategoryProgress(catalogId, activity, categoryId)
    }

    // Runs after every successful composition
    SideEffect {
        // SideEffect runs after every successful composition, so these three independent
        // coroutines are relaunched on each recomposition, with no ordering between them; on first
        // entry, category progress is therefore requested both here and by the LaunchedEffect.
        coroutineScope.launch {
            viewModel.loadCategoryProgress(catalogId, activity, categoryId)
        }
        coroutineScope.launch {
            // The loaded value overwrites whatever due date the dialogs currently hold.
            currentDueDate.value = viewModel.loadDueDate(activity, catalogId, categoryId)
        }
        coroutineScope.launch {
            catalogViewModel.getData(activity)
        }
    }

    // The label lets the offline branch leave the content lambda early with return@uiContent, so
    // none of the normal content is composed.
    val uiContent: (@Composable (PaddingValues) -> Unit) = uiContent@{ paddingValues: PaddingValues ->

        if (noInternet.value) {
            NoInternetConnectionComposable {
                // Retry hides the offline view and reloads without checking connectivity again.
                noInternet.value = false
                viewModel.loadCategoryProgress(catalogId, activity, categoryId)
            }
            return@uiContent
        }

        Box(
            modifier = Modifier
                .padding(paddingValues = paddingValues)
                .fillMaxSize()
                .background(color = colorResource(id = R.color.raccoon_100))
        ) {
            if (setDueDateDialogShown.value) {
                // Dismissing by tapping outside also clears currentDueDate, while Cancel only
                // closes the dialog and keeps the value.
                val onDismiss = remember {
                    {
                        setDueDateDialogShown.value = false
                        currentDueDate.value = null
                    }
                }
                Dialog(onDismissRequest = onDismiss) {
                    SetDueDateDialog(
                        currentDueDate = currentDueDate.value,
                        onClickSave = { dueDate ->
                            setDueDateDialogShown.value = false
                            if (application.isConnected()) {
                                currentDueDate.value = dueDate
                                viewModel.selfAssign(activity, userUid, dueDate, catalogViewModel)
                            } else {
                                uiMessagesHandler.showToast(activity, networkWarningText)
                            }
                        },
                        onClickCancel = { setDueDateDialogShown.value = false },
                        daysPerWeekEnabled = false
                    )
                }
            }

            if (setRemoveDialogShown.value) {
                // Removal only happens if the loaded category has an assignment id; otherwise
                // confirming just closes the dialog.
                val onDismiss = remember { { setRemoveDialogShown.value = false } }
                Dialog(onDismissRequest = onDismiss) {
                    ConfirmationDialogComposable(
                        title = stringResource(R.string.title_remove_self_assigned_task),
                        description = stringResource(R.string.text_remove_self_assigned_task),
                        buttonCancelText = stringResource(R.string.response_cancel),
                        buttonConfirmText = stringResource(R.string.action_remove_self_assigned_task),
                        onClickConfirm = {
                            setRemoveDialogShown.value = false
                            viewModel.getCategoryProgress?.assignmentsDetail?.id?.let { viewModel.removeFromStudyPlanner(activity, it) }
                        },
                        onClickCancel = { setRemoveDialogShown.value = false }
                    )
                }
            }

            // Unlike the first-time set dialog, saving here does not check connectivity before
            // calling editDueDateInStudyPlanner, and it again requires an assignment id.
            if (setUpdateDueDateDialogShown.value) {
                val onDismiss = remember { { setUpdateDueDateDialogShown.value = false } }
                Dialog(onDismissRequest = onDismiss) {
                    SetDueDateDialog(
                        currentDueDate = currentDueDate.value,
                        onClickSave = { dueDate ->
                            setUpdateDueDateDialogShown.value = false
                            currentDueDate.value = dueDate
                            viewModel.getCategoryProgress?.assignmentsDetail?.id?.let { viewModel.editDueDateInStudyPlanner(activity, it, dueDate) }
                        },
                        onClickCancel = { setUpdateDueDateDialogShown.value = false },
                        daysPerWeekEnabled = false
                    )
                }
            }

            // Nothing but the dialogs and the spinner is drawn until the view model has category
            // progress.
            viewModel.getCategoryProgress?.let { category ->
                val catalog = Catalog()
                catalog.title = extras.getString("param_selected_category_catalog_title", "")
                category.catalog = catalog

                // Two-pane layout: the weights 1.3 and 1.0 split tabletLayoutWidth into about
                // 1.3/2.3 ≈ 56.5% for the step list and 43.5% for the progress and statistics
                // column.
                if (isTablet && isLandscape) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .width(tabletLayoutWidth)
                    ) {
                        Row(modifier = Modifier.weight(1.3f, true)) {
                            // The explicit Box receiver is needed because getContent is a BoxScope
                            // extension and the innermost scope here is RowScope.
                            this@Box.getContent(
                                paddingValues = paddingValues,
                                isTablet = isTablet,
                                isLandscape = isLandscape,
                                navController = navController,
                                catalogId = catalogId,
                                setRemoveDialogShown = setRemoveDialogShown,
                                setUpdateDueDateDialogShown = setUpdateDueDateDialogShown,
                                setDueDateDialogShown = setDueDateDialogShown,
                                category = category
                            )
                        }
                        Column(modifier = Modifier.weight(1.0f, true)) {
                            getProgressAndStatisticsContent(
                                setRemoveDialogShown = setRemoveDialogShown,
                                setUpdateDueDateDialogShown = setUpdateDueDateDialogShown,
                                setDueDateDialogShown = setDueDateDialogShown,
                                category = category
                            )
                        }
                    }
                } else {
                    getContent(
                        paddingValues = paddingValues,
                        isTablet = isTablet,
                        isLandscape = isLandscape,
                        navController = navController,
                        catalogId = catalogId,
                        setRemoveDialogShown = setRemoveDialogShown,
                        setUpdateDueDateDialogShown = setUpdateDueDateDialogShown,
                        setDueDateDialogShown = setDueDateDialogShown,
                        category = category
                    )
                }
            }

            // The spinner is composed last in the Box, so it overlays the content while loading is
            // true.
            if (viewModel.loading.value) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(id = R.color.application)
                )
            }
        }
    }

    val topBarContent: @Composable () -> Unit = @Composable {
        // With the "" default, a missing title shows as an empty toolbar title.
        val titleTopBar = extras.getString("param_selected_category_title", "")!!
        DefaultToolbarComposable(
            title = titleTopBar,
            onNavigate = { activity.finish() },
            contentDescription = stringResource(id = R.string.accessibility_close)
        )
    }

    Scaffold(
        topBar = topBarContent,
        content = uiContent
    )
}

/**
 * Builds the scrollable main column: a header card whose action opens the first incomplete step,
 * the progress and statistics cards when not in the tablet two-pane layout, and then one step card
 * for each sub-category in list order.
 */
@Composable
private fun BoxScope.getContent(
    paddingValues: PaddingValues,
    isTablet: Boolean,
    isLandscape: Boolean,
    navController: NavController,
    catalogId: Int,
    setRemoveDialogShown: MutableState<Boolean>,
    setUpdateDueDateDialogShown: MutableState<Boolean>,
    setDueDateDialogShown: MutableState<Boolean>,
    category: Category
) {

    Column(
        modifier = Modifier
            .align(Alignment.TopCenter)
            .background(color = colorResource(id = R.color.raccoon_100))
            .verticalScroll(rememberScrollState())
    ) {
        LPHeaderCardComposable(
            category = category,
            onClickActionButton = LPViewOpenFirstIncompleteStep(
                    category = category,
                    catalogId = catalogId,
                    navController = navController
                )
        )

        // In tablet landscape these cards are shown in the right pane instead, so they are skipped
        // here to avoid drawing them twice.
        if (!isTablet || !isLandscape) {
            // Progress and statistics
            getProgressAndStatisticsContent(
                setRemoveDialogShown = setRemoveDialogShown,
                setUpdateDueDateDialogShown = setUpdateDueDateDialogShown,
                setDueDateDialogShown = setDueDateDialogShown,
                category = category
            )
        }

        // Categories list
        val maximizeSubCategory = mutableMapOf<Int, List<Any>>()
        category.categories.forEach { categoryItem ->
            // Get subCategory maximization score
            val isMaximized = categoryItem.masteryBasedProgress?.let { masteryProgress ->
                masteryProgress.isMaximized == true
            } ?: false
            maximizeSubCategory[categoryItem.uid] = listOf(categoryItem.title, isMaximized)

            // Each step card gets its own handler from LPViewOpenStep, bound to that sub-category,
            // its parent category and the catalog id.
            LPStepCardComposable(
                category = categoryItem,
                onAddClick = LPViewOpenStep(navController, categoryItem, category, catalogId)
            )
        }
    }
}

/**
 * Shows the progress card, which owns the three dialog-opening buttons, and then the statistics
 * card when detail data exists.
 */
@Composable
private fun getProgressAndStatisticsContent(
    setRemoveDialogShown: MutableState<Boolean>,
    setUpdateDueDateDialogShown: MutableState<Boolean>,
    setDueDateDialogShown: MutableState<Boolean>,
    category: Category
) {
    // These lambdas are remembered without keys, which is sound only because the MutableState
    // objects they set are themselves remembered by LPViewComposable and keep the same identity
    // across recompositions.
    val onRemoveClick = remember { { setRemoveDialogShown.value = true } }
    val onUpdateDueDateClick = remember { { setUpdateDueDateDialogShown.value = true } }
    val onSetDueDateClick = remember { { setDueDateDialogShown.value = true } }

    // The arguments are passed by position, so their order must match the parameter order of
    // LPCardProgressComposable.
    LPCardProgressComposable(
        category.assignmentsDetail,
        category.progress,
        onRemoveClick,
        onUpdateDueDateClick,
        onSetDueDateClick
    )
    // The statistics card is skipped both when progress details are null and when they are an
    // empty collection.
    category.progress.details?.let { courseProgress ->
        if (courseProgress.isNotEmpty()) {
            LPCardStatisticsComposable(categoryProgress = category.progress)
        }
    }
}
