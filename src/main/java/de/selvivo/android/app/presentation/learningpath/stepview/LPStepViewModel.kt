/*
 * Drives a learning-path step screen: it loads a category's items into an observable list, decides
 * which items the user may open, and launches courses, question-bank web views and the payment
 * screen through the mediator. Opening a course or question bank can first mark the parent step's
 * assignment as available through activateAssignment. Instruction completion is written through
 * the repository, and each successful write sends one signal on progressChannel for the screen to
 * react to. All work runs in viewModelScope, so it is cancelled together with the view model.
 */
package de.selvivo.android.app.presentation.learningpath.stepview

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import app.core2.AppPreferences
import de.selvivo.android.app.core.repository.learningpath.LearningPathRepository
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import de.selvivo.android.app.presentation.billing.benefits.UserEligibilityType
import de.selvivo.android.app.presentation.learningpath.common.CategoryProgressViewModel
import de.selvivo.android.dao.model.qbank.QbankItem
import de.selvivo.android.model.Course
import de.selvivo.android.module.qbank.QOTDWebviewActivity
import de.selvivo.android.module.qbank.model.CategoryItem
import de.selvivo.android.module.qbank.model.QbankUrlType
import de.selvivo.android.RealmQueries
import io.realm.Realm
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class LPStepViewModel(
    private val learningPathRepository: LearningPathRepository,
    private val mediator: MediatorActions,
    private val appSettings: AppPreferences,
    private val userRepository: UserRepository,
    private val navigator: RealmQueries,
) : CategoryProgressViewModel(learningPathRepository) {
    /**
     * Only this class replaces the contents, and it keeps the same list instance, so Compose
     * readers holding it see each refill.
     */
    var categoryItems = SnapshotStateList<CategoryItem>()
        private set

    /**
     * Starts its own coroutine, so callers such as openCourse carry on without waiting for the
     * availability check to finish.
     */
    fun activateAssignment(context: Context, parentCategoryId: Int) {
        viewModelScope.launch {
            learningPathRepository.isLearningPathStepAvailable(
                context, parentCategoryId, appSettings.userUidInt
            )
        }
    }

    fun getItemsByCategoryIdWithProgress(context: Context, categoryId: Int) {
        viewModelScope.launch {
            // Both the success and the failure callbacks below reset this flag, so loading clears
            // however the load ends.
            loading.value = true
            val items: MutableList<CategoryItem> = mutableListOf()
            learningPathRepository.loadCategories(
                context,
                categoryId,
                {
                    loading.value = false
                    it?.let { newItems -> items.addAll(newItems) }
                    val newCategories: SnapshotStateList<CategoryItem> =
                        SnapshotStateList<CategoryItem>().apply {
                            // categoryItems is refilled on each success, so the screen that reads
                            // it follows. A null result gives an empty list rather than keeping
                            // earlier items.
                            addAll(items)
                        }
                    // The list is cleared and refilled in place rather than reassigned, so the
                    // instance being observed stays the same.
                    categoryItems.apply { clear(); addAll(newCategories) }
                },
                {
                    loading.value = false
                }
            )
        }
    }

    /**
     * Read from the repository on every access, not cached here.
     */
    val eligibilityType: UserEligibilityType
        get() = userRepository.eligibilityType

    // Premium items are only accessible with full access.
    fun isCategoryItemAccessible(categoryItem: CategoryItem): Boolean {
        // A free item is always accessible, and a paid item only when a successful payment is
        // recorded. For example, isPaid true with no payment gives false.
        return !categoryItem.content.isPaid() || appSettings.hasSuccessfulPayment()
    }

    /**
     * Channel() with no arguments is a rendezvous channel, so send in setInstructionProgress
     * suspends until the screen receives the signal.
     */
    val progressChannel = Channel<Unit>()

    fun openCourse(context: Context, parentCategoryId: Int, categoryItem: CategoryItem, activate: Boolean) {
        viewModelScope.launch {
            // Activation runs in a separate coroutine, so the course opens without waiting for it.
            if (activate) activateAssignment(context, parentCategoryId)
            val courseUId = categoryItem.content.getId().toString()
            // Stores the course locally, then opens it.
            navigator.executeTransaction({
                val args = Bundle()
                args.putString("arg_course_uid", courseUId)
                mediator.openQuiz(args)
            }, { transaction: Realm ->
                val entry = Course()
                entry.title = categoryItem.content.getName()
                entry.uId = courseUId
                Course.updateCourse(transaction, entry)
            })
        }
    }

    fun openPaymentWall() {
        viewModelScope.launch {
            mediator.openPayments(Bundle(0))
        }
    }

    fun openQbank(
        context: Context,
        parentCategoryId: Int,
        categoryItem: CategoryItem,
        qbankUrlType: QbankUrlType,
        activate: Boolean,
        buttonUrl: String?
    ) {
        viewModelScope.launch {
            if (activate) activateAssignment(context, parentCategoryId)

            val itemQbank = QbankItem().apply { url = buttonUrl }
            // RESUME_TEST carries the item id, and CREATE_ATTEMPT_SLUG carries the item slug in
            // title. Any other type passes only buttonUrl.
            when(qbankUrlType) {
                QbankUrlType.RESUME_TEST -> itemQbank.id = categoryItem.content.getId()
                QbankUrlType.CREATE_ATTEMPT_SLUG -> itemQbank.title = categoryItem.content.getSlug()
                else -> Unit
            }
            context.startActivity(QOTDWebviewActivity.IntentFactory.createIntent(context, itemQbank, qbankUrlType))
        }
    }

    fun setInstructionProgress(instructionId: Int, completed: Boolean) {
        viewModelScope.launch {
            val result = learningPathRepository.updateLearningPathState(instructionId, completed)

            // A failed update sends nothing, so the screen is signalled only for changes that were
            // stored.
            if (result.isSuccess)
                progressChannel.send(Unit)
        }
    }
}
