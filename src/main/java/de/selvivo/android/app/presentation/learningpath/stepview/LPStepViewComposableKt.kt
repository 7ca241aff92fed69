/*
 * Shows the content items of one learning-path step (a category) and lets the user move to the
 * previous or next sibling step. The step id, parent id and catalog id come from the navigation
 * extras. Each time the activity resumes, the view model is asked for the step's items and for the
 * parent's category progress. Once that progress is available, each composition rebuilds an
 * ordered map of sibling steps, and from it works out the title, whether there is a previous or
 * next step and whether that step is locked. Items are drawn as cards chosen by content type, and
 * events on the view model's progress channel reload the current step.
 */
package de.selvivo.android.app.presentation.learningpath.stepview

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.common.NoInternetConnectionComposable
import de.selvivo.android.app.presentation.learningpath.card.LPConceptPageCardComposable
import de.selvivo.android.app.presentation.learningpath.card.LPCourseCardComposable
import de.selvivo.android.app.presentation.learningpath.card.LPFinalExamCardComposable
import de.selvivo.android.app.presentation.learningpath.card.LPMaterialCardComposable
import de.selvivo.android.app.presentation.learningpath.card.LPQbankCardComposable
import de.selvivo.android.app.presentation.learningpath.card.LPScormCardComposable
import de.selvivo.android.app.presentation.learningpath.card.LPTextBasedCardComposable
import de.selvivo.android.app.presentation.learningpath.card.LPUnsupportedCardComposable
import de.selvivo.android.app.presentation.learningpath.common.DefaultToolbarComposable
import de.selvivo.android.app.presentation.learningpath.common.LifecycleEventListener
import de.selvivo.android.hew.R
import de.selvivo.android.module.qbank.model.ContentType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun LPStepViewComposable(
    navController: NavController,
    extras: Bundle,
    viewModel: LPStepViewModel = koinViewModel()
) {
    // The current step id is remembered state, so the prev/next handlers can change it and keep it
    // across recompositions. Bundle.getInt yields 0 when the key is absent.
    val categoryId = remember {
        mutableIntStateOf(extras.getInt("param_selected_category_id"))
    }
    // These two ids are read again on every composition and never change here. They are used only
    // for loading progress and for the unsupported card.
    val parentCategoryId = extras.getInt("param_selected_parent_category_id")
    val catalogId = extras.getInt("param_selected_catalog_id")

    val context = LocalContext.current
    // This cast throws ClassCastException unless the hosting context is an AppCompatActivity,
    // which both the lifecycle listener and the view model calls need.
    val activity = LocalContext.current as AppCompatActivity

    // Step id -> [title, isLocked]
    var stepsMap = LinkedHashMap<Int, ArrayList<Any>>()
    // Together with stepsMap, this is a plain local that is recreated on each composition and is
    // not remembered. It holds the map's keys in insertion order, so a neighbouring step is found
    // by index plus or minus one.
    var stepIds = ArrayList<Int>()
    // The title starts from the extras, or an empty string if absent, and is replaced by the
    // current step's title once category progress is loaded.
    val title =
        remember {
            mutableStateOf(
                extras.getString("param_selected_category_title", "")
            )
        }

    // This flag controls whether the PREV control is shown. It is recomputed from stepIds after
    // progress loads and after every navigation click.
    val hasPrevStep =
        remember {
            mutableStateOf(false)
        }

    // This flag controls whether the NEXT control is shown, computed the same way against the last
    // id in stepIds.
    val hasNextStep =
        remember {
            mutableStateOf(false)
        }

    // Connectivity is sampled once, on the first composition. Only the retry callback of the
    // no-connection view sets the flag back to false.
    val noInternet = remember {
        mutableStateOf(!SelvivoApplication.instance.isConnected())
    }

    // The isTablet flag decides whether the content column is given a fixed width.
    val isTablet = context.resources.getBoolean(de.selvivo.android.hew.R.bool.isTablet)
    // This is the shorter screen side in dp, so the column keeps the same width in both
    // orientations. For example, 1280x800 dp gives 800 dp.
    val tabletLayoutWidth =
        LocalConfiguration.current.screenWidthDp
            .coerceAtMost(LocalConfiguration.current.screenHeightDp)
            .dp

    /**
     * On ON_RESUME gets the steps
     */
    activity.LifecycleEventListener { lifecycleEvent ->
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            // Items and progress are requested on every ON_RESUME, not only the first, so lock
            // states and progress are refreshed when the screen comes back into view.
            viewModel.getItemsByCategoryIdWithProgress(activity, categoryId.intValue)
            viewModel.loadCategoryProgress(catalogId, activity, parentCategoryId)
        }
    }

    // The progress stays null until loadCategoryProgress delivers it. Until then stepsMap and
    // stepIds stay empty and both navigation flags keep their previous values.
    val category = viewModel.getCategoryProgress
    category?.let {
        // The map is rebuilt from scratch in the order of category.categories. The value list is
        // [title, isLocked], and isLocked is false when masteryBasedProgress is null. A duplicate
        // uid overwrites the value but keeps the position of its first insertion.
        stepsMap = LinkedHashMap()
        for (eachCategory in category.categories) {
            stepsMap[eachCategory.uid] =
                arrayListOf<Any>(
                    eachCategory.title,
                    (eachCategory.masteryBasedProgress != null) && eachCategory.masteryBasedProgress.isLocked()
                )
        }
        // This is a snapshot of the keys in step order, used for index lookups here and in the
        // click handlers.
        stepIds = ArrayList(stepsMap.keys)

        // For example, with ids [10, 20, 30] and the current id 20, both flags are true. With the
        // current id 10, hasPrevStep is false. With the current id 30, hasNextStep is false.
        hasPrevStep.value = if (stepsMap.isNotEmpty()) {
            categoryId.value != stepIds[0]
        } else {
            false
        }

        hasNextStep.value = if (stepsMap.isNotEmpty()) {
            categoryId.value != stepIds[stepsMap.keys.size - 1]
        } else {
            false
        }
        // This takes the title, element 0 of the entry, for the current step and shows it in the
        // toolbar.
        title.value = stepsMap[categoryId.value]?.get(0) as String
    }

    // Reloads the items of the current step whenever the view model emits a reload event
    LaunchedEffect(Unit) {
        // The collector runs for as long as this composable stays in the composition, because the
        // effect key is Unit. receiveAsFlow hands each event to one receiver only. collectLatest
        // cancels any unfinished handling when a newer event arrives.
        launch {
            viewModel.progressChannel.receiveAsFlow().collectLatest {
                // categoryId is read when each event arrives, so after a prev/next click a reload
                // targets the step now on screen, not the initial one.
                viewModel.getItemsByCategoryIdWithProgress(activity, categoryId.intValue)
            }
        }
    }

    Scaffold(
        topBar = {
            DefaultToolbarComposable(
                title = title.value,
                contentDescription = stringResource(R.string.accessibility_close)
            ) {
                // Closing the screen pops this destination off the back stack.
                navController.popBackStack()
            }
        },
        content = {
            if (noInternet.value) {
                // Retry requests the same two loads as ON_RESUME and then hides the no-connection
                // view without checking connectivity again.
                NoInternetConnectionComposable {
                    viewModel.getItemsByCategoryIdWithProgress(activity, categoryId.value)
                    viewModel.loadCategoryProgress(catalogId, activity, parentCategoryId)
                    noInternet.value = false
                }
            } else {
                // TopCenter alignment centres the tablet-width column horizontally. The Box also
                // lets the progress indicator be placed over the content.
                Box(
                    modifier = Modifier
                        .padding(it)
                        .fillMaxSize()
                        .background(colorResource(R.color.raccoon_100)),
                    contentAlignment = Alignment.TopCenter
                ) {
                    // The scroll modifier comes first, and on tablets the fixed width is chained
                    // after it.
                    val scrollModifier = Modifier.verticalScroll(rememberScrollState())
                    Column(
                        modifier = if (isTablet) scrollModifier.width(tabletLayoutWidth) else scrollModifier,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // One card is drawn per item, chosen by comparing the item's integer type
                        // with each ContentType index. Most card types also receive the extras.
                        for (item in viewModel.categoryItems) {
                            when (item.type) {
                                ContentType.COURSE.index -> {
                                    LPCourseCardComposable(extras, item)
                                }

                                ContentType.QBANK.index -> {
                                    LPQbankCardComposable(extras, item)
                                }

                                ContentType.INFO.index -> {
                                    LPTextBasedCardComposable(item)
                                }

                                ContentType.CONCEPT_PAGE.index -> {
                                    LPConceptPageCardComposable(extras, item)
                                }

                                ContentType.FINAL_EXAM.index -> {
                                    LPFinalExamCardComposable(extras, item)
                                }

                                ContentType.SCORM.index -> {
                                    LPScormCardComposable(navController, extras, item)
                                }

                                ContentType.MATERIAL.index -> {
                                    LPMaterialCardComposable(item)
                                }

                                else -> {
                                    // Any type that matches no known index gets a placeholder
                                    // card, which is given the three ids of this step.
                                    LPUnsupportedCardComposable(
                                        parentCategoryId,
                                        categoryId.value,
                                        catalogId
                                    )
                                }
                            }
                        }

                        // SpaceBetween together with the weighted spacer keeps PREV at the start
                        // and NEXT at the end, even when only one of them is shown.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            if (hasPrevStep.value) {
                                // This is the step just before the current one in step order. For
                                // example, with ids [10, 20, 30] and the current id 20, the index
                                // is 1 - 1 = 0, so the previous id is 10.
                                val prevCategoryId =
                                    stepIds[ArrayList(stepsMap.keys).indexOf(categoryId.value) - 1]
                                // The value is element 1 of the entry, typed Any?. It is compared
                                // with == false and == true, so a null (no entry) disables the
                                // click but still draws the normal arrow and colour.
                                val isPrevLocked = stepsMap[prevCategoryId]?.get(1)
                                Row(
                                    modifier = Modifier.clickable(enabled = isPrevLocked == false) {
                                        // The click switches the current step, loads its items and
                                        // then recomputes both flags and the title at once from
                                        // the existing stepIds, without waiting for progress to
                                        // load again.
                                        categoryId.intValue = prevCategoryId
                                        viewModel.getItemsByCategoryIdWithProgress(activity, prevCategoryId)
                                        hasPrevStep.value = if (stepsMap.isNotEmpty()) {
                                            categoryId.value != stepIds[0]
                                        } else {
                                            false
                                        }
                                        hasNextStep.value = if (stepsMap.isNotEmpty()) {
                                            categoryId.value != stepIds[stepIds.size - 1]
                                        } else {
                                            false
                                        }
                                        title.value = stepsMap[categoryId.value]?.get(0) as String
                                    }
                                ) {
                                    // A locked previous step shows a lock icon and a grey tint
                                    // instead of the arrow and the application colour.
                                    Icon(
                                        painter = painterResource(
                                            if (isPrevLocked == true) R.drawable.ic_lock_24px
                                            else R.drawable.ic_prev_24px
                                        ),
                                        contentDescription = null,
                                        modifier = Modifier.padding(
                                            start = dimensionResource(R.dimen.space_large),
                                            end = dimensionResource(R.dimen.space_extra_small),
                                            top = dimensionResource(R.dimen.space_large),
                                            bottom = dimensionResource(R.dimen.space_large)
                                        ),
                                        tint = colorResource(
                                            if (isPrevLocked == true) R.color.raccoon_400
                                            else R.color.application
                                        )
                                    )
                                    Text(
                                        text = stringResource(R.string.action_prev).uppercase(),
                                        modifier = Modifier
                                            .padding(end = dimensionResource(R.dimen.space_large))
                                            .align(Alignment.CenterVertically),
                                        color = colorResource(
                                            if (isPrevLocked == true) R.color.raccoon_400
                                            else R.color.application
                                        ),
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                            }

                            // The weighted spacer takes up the leftover width between the two
                            // controls.
                            Spacer(modifier = Modifier.weight(1f).fillMaxWidth())

                            if (hasNextStep.value) {
                                // This is the step just after the current one. For example, with
                                // ids [10, 20, 30] and the current id 20, it picks index 2, so the
                                // next id is 30.
                                val nextCategoryId = stepIds[stepIds.indexOf(categoryId.value) + 1]
                                // This follows the same rule as the previous step: only an
                                // explicit false makes the control clickable.
                                val isNextLocked = stepsMap[nextCategoryId]?.get(1)
                                Row(
                                    modifier = Modifier.clickable(enabled = isNextLocked == false) {
                                        // This mirrors the PREV handler: it updates the step id,
                                        // loads the step's items and refreshes both flags and the
                                        // title from the same snapshot.
                                        categoryId.intValue = nextCategoryId
                                        viewModel.getItemsByCategoryIdWithProgress(activity, nextCategoryId)
                                        hasPrevStep.value = if (stepsMap.isNotEmpty()) {
                                            categoryId.value != stepIds[0]
                                        } else {
                                            false
                                        }
                                        hasNextStep.value = if (stepsMap.isNotEmpty()) {
                                            categoryId.value != stepIds[stepIds.size - 1]
                                        } else {
                                            false
                                        }
                                        title.value = stepsMap[categoryId.value]?.get(0) as String
                                    }
                                ) {
                                    // When the next step is locked, the lock icon is drawn before
                                    // the text. When it is unlocked, the arrow is drawn after the
                                    // text instead.
                                    if (isNextLocked == true) {
                                        Icon(
                                            painter = painterResource(R.drawable.ic_lock_24px),
                                            contentDescription = null,
                                            modifier = Modifier.padding(
                                                start = dimensionResource(R.dimen.space_large),
                                                end = dimensionResource(R.dimen.space_extra_small),
                                                top = dimensionResource(R.dimen.space_large),
                                                bottom = dimensionResource(R.dimen.space_large)
                                            ),
                                            tint = colorResource(R.color.raccoon_400)
                                        )
                                    }
                                    // The text padding changes with the lock state so that
                                    // space_large always sits on the outer edge of the control. A
                                    // null lock value gets start padding and no icon.
                                    Text(
                                        text = stringResource(R.string.action_next).uppercase(),
                                        modifier = Modifier
                                            .padding(
                                                start = if (isNextLocked == true) 0.dp
                                                else dimensionResource(R.dimen.space_large),
                                                end = if (isNextLocked == true) dimensionResource(R.dimen.space_large)
                                                else 0.dp
                                            )
                                            .align(Alignment.CenterVertically),
                                        color = colorResource(
                                            if (isNextLocked == true) R.color.raccoon_400
                                            else R.color.application
                                        ),
                                        fontWeight = FontWeight.Bold
                                    )
                                    // This check is == false, not the negation of the lock check,
                                    // so a missing entry draws no arrow.
                                    if (isNextLocked == false) {
                                        Icon(
                                            painter = painterResource(R.drawable.ic_next_24px),
                                            contentDescription = null,
                                            modifier = Modifier.padding(
                                                start = dimensionResource(R.dimen.space_extra_small),
                                                end = dimensionResource(R.dimen.space_large),
                                                top = dimensionResource(R.dimen.space_large),
                                                bottom = dimensionResource(R.dimen.space_large)
                                            ),
                                            tint = colorResource(R.color.application)
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // While the view model reports loading, a spinner is centred over the card
                    // list inside the Box.
                    if (viewModel.loading.value) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = colorResource(R.color.application)
                        )
                    }
                }
            }
        }
    )
}
