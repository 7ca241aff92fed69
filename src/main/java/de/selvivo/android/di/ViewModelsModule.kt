/*
 * Registers the app's screen view models with Koin so that screens can obtain them by class. The
 * single module value holds one viewModelOf definition per class, and each definition builds its
 * view model by calling that class's constructor with arguments Koin resolves at creation time.
 * Nothing is created when the module is built. Instances appear only when a screen asks for one,
 * and the Android ViewModel store then keeps each instance for as long as its owner lives.
 */
package de.selvivo.android.di

import de.selvivo.android.app.presentation.billing.benefits.PremiumBenefitsViewModel
import de.selvivo.android.app.presentation.billing.onhold.PaymentOnHoldViewModel
import de.selvivo.android.app.presentation.billing.plans.SubscriptionPlansViewModel
import de.selvivo.android.app.presentation.conceptpages.ConceptPageViewModel
import de.selvivo.android.app.presentation.courseinformation.CourseInformationViewModel
import de.selvivo.android.app.presentation.home.HomeViewModel
import de.selvivo.android.app.presentation.home.notes.NotesViewModel
import de.selvivo.android.app.presentation.learningpath.catalog.LPCatalogViewModel
import de.selvivo.android.app.presentation.learningpath.common.CategoryProgressViewModel
import de.selvivo.android.app.presentation.learningpath.scorm.ScormModuleViewModel
import de.selvivo.android.app.presentation.learningpath.stepview.LPStepViewModel
import de.selvivo.android.app.presentation.learningpath.view.LearningPathViewModel
import de.selvivo.android.app.presentation.lobby.LobbyViewModel
import de.selvivo.android.app.presentation.patientnotes.PatientNotesViewModel
import de.selvivo.android.app.presentation.search.SearchSharedViewModel
import de.selvivo.android.app.presentation.spaced_repetition.PeldaToViewModel
import de.selvivo.android.app.presentation.studyplanner.chart.StudyPlannerChartViewModel
import de.selvivo.android.app.presentation.studyplanner.filter.StudyPlannerFilterViewModel
import de.selvivo.android.app.presentation.videolecture.LectureViewModel
import de.selvivo.android.app.presentation.videolecture.articles.ArticlesViewModel
import de.selvivo.android.app.presentation.videolecture.discussion.DiscussionViewModel
import de.selvivo.android.app.presentation.videolecture.learningobjectives.LearningObjectivesViewModel
import de.selvivo.android.app.presentation.videolecture.materials.MaterialsViewModel
import de.selvivo.android.app.presentation.videolecture.notes.LectureNotesViewModel
import de.selvivo.android.app.presentation.videolecture.quizoverview.QuizOverviewViewModel
import de.selvivo.android.app.presentation.videolecture.summary.SummaryNoteViewModel
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptViewModel
import de.selvivo.android.module.authentication.AuthenticationViewModel
import de.selvivo.android.module.authentication.confirmaccount.MedicalConfirmAccountViewModel
import de.selvivo.android.module.authentication.logout.LogoutViewModel
import de.selvivo.android.module.authentication.sso.LoginViewModel
import de.selvivo.android.module.authentication.verifyemail.VerifyEmailViewModel
import de.selvivo.android.module.authentication.SocialLoginViewModel
import de.selvivo.android.module.bookmarks.BookmarkViewModel
import de.selvivo.android.module.bookmarks.selection.MultipleBookmarkSelectionViewModel
import de.selvivo.android.module.bookmatcher.BookSearchViewModel
import de.selvivo.android.module.bookmatcher.BookListViewModel
import de.selvivo.android.module.bookmatcher.LectureSearchViewModel
import de.selvivo.android.module.bookmatcher.SearchResultViewModel
import de.selvivo.android.module.bookmatcher.ScanSearchResultsViewModel
import de.selvivo.android.module.bookmatcher.scanpage.ScanPageViewModel
import de.selvivo.android.module.freetrial.FreeTrialOnDemandViewModel
import de.selvivo.android.module.home.consent.ConsentModeViewModel
import de.selvivo.android.module.lecture.cards.QuestionsViewModel
import de.selvivo.android.module.lecture.quiz.QuizExamViewModel
import de.selvivo.android.module.lecture.quiz.QuizViewModel
import de.selvivo.android.module.lecture.quiz.FinalExamViewModel
import de.selvivo.android.module.quiz.RegularQuizOverviewViewModel
import de.selvivo.android.module.home.AssignmentsViewModel
import de.selvivo.android.module.home.LecturesViewModel
import de.selvivo.android.module.lecture.quiz.LectureQuestionsViewModel
import de.selvivo.android.module.medicalcourse.coursetrinity.CourseTrinityViewModel
import de.selvivo.android.module.medicalcourse.StudyPlannerViewModel
import de.selvivo.android.module.onboarding.OnboardingViewModel
import de.selvivo.android.module.qbank.QbankViewModel
import de.selvivo.android.module.qbank.qbankwebview.QBankWebViewModel
import de.selvivo.android.module.quiz.QuizSessionViewModel
import de.selvivo.android.module.search.BookmarkListViewModel
import de.selvivo.android.module.search.VideoResultViewModel
import de.selvivo.android.module.settings.SettingsViewModel
import de.selvivo.android.module.spaced_repetition.PeldaToQuestionViewModel
import de.selvivo.android.module.structure.curriculumpicker.CurriculumPickerBaseViewModel
import de.selvivo.android.module.structure.curriculumpicker.CurriculumPickerLibraryViewModel
import de.selvivo.android.module.structure.curriculumpicker.CurriculumPickerViewModel
import de.selvivo.android.module.structure.curriculumpicker.CurriculumSwitchViewModel
import de.selvivo.android.module.structure.picker.CatalogsPickerViewModel
import de.selvivo.android.module.structure.picker.CategoryPickerViewModel2
import de.selvivo.android.module.structure.videolibrary.VideoLibraryViewModel

import content.ContentViewModel
import lecturedetail.LectureDetailViewModel

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

/**
 * The module has an effect only after it is handed to Koin, for example through startKoin or
 * loadKoinModules; until then none of these classes can be injected. No definition here carries a
 * qualifier, so each one is looked up by its class alone, and the order of the lines has no
 * bearing on lookup.
 */
val viewModelsModule = module {
    // viewModelOf takes a constructor reference and resolves each constructor parameter from the
    // Koin graph, so a constructor with three parameters triggers three lookups. A parameter type
    // that no loaded module provides makes creation fail when a screen first requests the view
    // model, not when this module is built.
    viewModelOf(::DiscussionViewModel)
    viewModelOf(::BookSearchViewModel)
    viewModelOf(::StudyPlannerViewModel)
    viewModelOf(::OnboardingViewModel)
    viewModelOf(::SocialLoginViewModel)
    viewModelOf(::QbankViewModel)
    viewModelOf(::ConceptPageViewModel)
    viewModelOf(::PatientNotesViewModel)
    viewModelOf(::PeldaToViewModel)
    viewModelOf(::MultipleBookmarkSelectionViewModel)
    viewModelOf(::QuizExamViewModel)
    viewModelOf(::RegularQuizOverviewViewModel)
    viewModelOf(::LPStepViewModel)
    viewModelOf(::ScormModuleViewModel)
    viewModelOf(::CategoryProgressViewModel)
    viewModelOf(::LPCatalogViewModel)
    viewModelOf(::LearningPathViewModel)
    viewModelOf(::PremiumBenefitsViewModel)
    viewModelOf(::SubscriptionPlansViewModel)
    viewModelOf(::StudyPlannerChartViewModel)
    viewModelOf(::SettingsViewModel)
    // ContentViewModel and LectureDetailViewModel come from the top-level content and
    // lecturedetail packages rather than the de.selvivo packages. Registration works the same way
    // for them, because Koin keys each definition on the class itself, not on its package.
    viewModelOf(::ContentViewModel)
    viewModelOf(::VideoLibraryViewModel)
    viewModelOf(::BookmarkListViewModel)
    viewModelOf(::HomeViewModel)
    viewModelOf(::ConsentModeViewModel)
    viewModelOf(::VerifyEmailViewModel)
    viewModelOf(::QuizViewModel)
    viewModelOf(::FinalExamViewModel)
    viewModelOf(::SummaryNoteViewModel)
    viewModelOf(::LobbyViewModel)
    viewModelOf(::QBankWebViewModel)
    viewModelOf(::FreeTrialOnDemandViewModel)
    // The book page screens' BookSearchViewModel2 and BookViewModel are LectureSearchViewModel.
    viewModelOf(::LectureSearchViewModel)
    // Adding a view model takes one such line. A constructor change in a listed class needs no
    // edit here, as long as every new parameter type can be resolved, because the constructor
    // reference picks up the new signature at compile time.
    viewModelOf(::SearchResultViewModel)
    viewModelOf(::BookListViewModel)
    viewModelOf(::ScanPageViewModel)
    viewModelOf(::ScanSearchResultsViewModel)
    viewModelOf(::LoginViewModel)
    viewModelOf(::AuthenticationViewModel)
    viewModelOf(::AssignmentsViewModel)
    viewModelOf(::CatalogsPickerViewModel)
    // Koin does not keep a single copy of these view models. Each ViewModelStoreOwner that asks
    // for one gets its own instance, which that owner's store then caches. Two screens that must
    // share state therefore have to request the view model through the same owner, such as a
    // common activity.
    viewModelOf(::QuizSessionViewModel)
    viewModelOf(::PaymentOnHoldViewModel)
    viewModelOf(::MedicalConfirmAccountViewModel)
    viewModelOf(::CategoryPickerViewModel2)
    viewModelOf(::PeldaToQuestionViewModel)
    viewModelOf(::TranscriptViewModel)
    viewModelOf(::LectureQuestionsViewModel)
    viewModelOf(::LectureDetailViewModel)
    viewModelOf(::LectureViewModel)
    viewModelOf(::LecturesViewModel)
    viewModelOf(::CourseInformationViewModel)
    viewModelOf(::NotesViewModel)
    // Koin binds each definition only to the class it names, with no secondary types.
    // CurriculumPickerBaseViewModel is CurriculumPickerViewModel under another name, so this and its
    // own line below define the same view model; CurriculumPickerLibraryViewModel is registered
    // separately.
    viewModelOf(::CurriculumPickerBaseViewModel)
    // Failures surface only when a view model is requested. A dependency missing for any class
    // listed here therefore shows up as a crash when its screen opens. After a constructor change,
    // check the result by opening that screen or by running a Koin module check that resolves
    // every definition.
    viewModelOf(::VideoResultViewModel)
    viewModelOf(::LogoutViewModel)
    viewModelOf(::LearningObjectivesViewModel)
    viewModelOf(::ArticlesViewModel)
    viewModelOf(::QuizOverviewViewModel)
    viewModelOf(::MaterialsViewModel)
    viewModelOf(::SearchSharedViewModel)
    viewModelOf(::CurriculumPickerLibraryViewModel)
    viewModelOf(::CurriculumPickerViewModel)
    viewModelOf(::CurriculumSwitchViewModel)
    viewModelOf(::CourseTrinityViewModel)
    viewModelOf(::StudyPlannerFilterViewModel)
    viewModelOf(::BookmarkViewModel)
    viewModelOf(::QuestionsViewModel)
    // Every entry in this block is a view model definition. The repositories, use cases and other
    // constructor dependencies these classes need must be provided by modules loaded alongside
    // this one.
    viewModelOf(::LectureNotesViewModel)
}
