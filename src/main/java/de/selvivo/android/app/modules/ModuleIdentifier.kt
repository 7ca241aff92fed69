/*
 * Gives each app screen a constant that carries the fully qualified class name of its Activity.
 * The name is taken from the class literal, so it follows the class when it is renamed or moved.
 * Each of the 20 entries refers to a different imported class, so no two moduleName values are
 * equal. Entry order sets ordinal() and the order of values(), so reordering entries changes both.
 */
package de.selvivo.android.app.modules

import de.selvivo.android.app.presentation.authentication.SliderActivity
import de.selvivo.android.app.presentation.authentication.VideoSliderActivity
import de.selvivo.android.app.presentation.billing.navigation.SubscriptionPlansActivity
import de.selvivo.android.app.presentation.search.SearchActivity
import de.selvivo.android.app.presentation.videolecture.VideoLectureActivity
import de.selvivo.android.module.authentication.LoginActivity
import de.selvivo.android.module.authentication.RegisterActivity
import de.selvivo.android.module.authentication.confirmaccount.MedicalConfirmAccountActivity
import de.selvivo.android.module.authentication.logout.LogoutActivity
import de.selvivo.android.module.authentication.sso.SSOLoginActivity
import de.selvivo.android.module.bookmarks.BookmarkListActivity
import de.selvivo.android.module.bookmarks.selection.MultipleBookmarkSelectionListActivity
import de.selvivo.android.module.bookmatcher.BookListActivity
import de.selvivo.android.module.bookmatcher.EnterBookPageActivity
import de.selvivo.android.module.freetrial.FreeTrialOnDemandActivity
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.module.medicalcourse.CourseActivity
import de.selvivo.android.module.onboarding.MedicineTopicsActivity
import de.selvivo.android.module.payment.SubscribedUserActivity
import de.selvivo.android.module.settings.SettingsContainerActivity

/**
 * This class lists all modules with their activity names.
 * This provides centralized control of these names and allows us to identify them consistently.
 *
 * @property moduleName returns the module name while instantiating the enum.
 */

enum class ModuleIdentifier(val moduleName: String) {

    /**
     * moduleName is Class.getName, the package and the simple name joined by dots.
     */
    MEDICAL_COURSE_LEVEL(CourseActivity::class.java.name),
    /**
     * This Activity comes from the app presentation package. Most other entries point into the
     * module packages.
     */
    MEDICAL_LECTURE(VideoLectureActivity::class.java.name),
    HOME(HomeMedActivity::class.java.name),

    /**
     * Only the imported Activity decides this entry's name string. The constant name plays no part
     * in it.
     */
    MEDICAL_CONFIRMATION(MedicalConfirmAccountActivity::class.java.name),
    SETTINGS(SettingsContainerActivity::class.java.name),
    SUBSCRIPTION(SubscriptionPlansActivity::class.java.name),
    VIDEO_SLIDER(VideoSliderActivity::class.java.name),
    SEARCH(SearchActivity::class.java.name),
    SUBSCRIBED_USER(SubscribedUserActivity::class.java.name),
    /**
     * The constant name stays as spelled, because code that refers to it by name must match it
     * exactly.
     */
    MEDICINE_ONBORDING(MedicineTopicsActivity::class.java.name),
    BOOKLIST(BookListActivity::class.java.name),
    BOOKPAGE(EnterBookPageActivity::class.java.name),
    LOGOUT(LogoutActivity::class.java.name),
    BOOKMARKLIST(BookmarkListActivity::class.java.name),
    MULTIPLE_SELECTION_BOOKMARK_LIST(MultipleBookmarkSelectionListActivity::class.java.name),
    FREE_TRIAL_ON_DEMAND(FreeTrialOnDemandActivity::class.java.name),
    SLIDER(SliderActivity::class.java.name),
    REGISTRATION(RegisterActivity::class.java.name),
    LOGIN(LoginActivity::class.java.name),
    /**
     * The last entry takes no trailing comma, and the enum declares no members after its entries.
     */
    SSO_LOGIN(SSOLoginActivity::class.java.name)

}
