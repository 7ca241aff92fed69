package de.selvivo.android.di

import de.selvivo.android.app.presentation.billing.benefits.PremiumBenefitsViewModel
import de.selvivo.android.app.presentation.billing.onhold.PaymentOnHoldViewModel
import de.selvivo.android.app.presentation.billing.plans.SubscriptionPlansViewModel
// import de.selvivo.android.app.presentation.conceptpages.ConceptPageViewModel // OUT: concept pages
// import de.selvivo.android.app.presentation.courseinformation.CourseInformationViewModel // OUT: course information
// import de.selvivo.android.app.presentation.home.HomeViewModel // OUT: home
// import de.selvivo.android.app.presentation.home.notes.NotesViewModel // OUT: home
import de.selvivo.android.app.presentation.learningpath.catalog.LPCatalogViewModel
import de.selvivo.android.app.presentation.learningpath.common.CategoryProgressViewModel
import de.selvivo.android.app.presentation.learningpath.scorm.ScormModuleViewModel
import de.selvivo.android.app.presentation.learningpath.stepview.LPStepViewModel
import de.selvivo.android.app.presentation.learningpath.view.LearningPathViewModel
// import de.selvivo.android.app.presentation.lobby.LobbyViewModel // OUT: lobby
// import de.selvivo.android.app.presentation.patientnotes.PatientNotesViewModel // OUT: patient notes
// import de.selvivo.android.app.presentation.search.SearchSharedViewModel // OUT: search
// import de.selvivo.android.app.presentation.spaced_repetition.PeldaToViewModel // OUT: spaced repetition
import de.selvivo.android.app.presentation.studyplanner.chart.StudyPlannerChartViewModel
// import de.selvivo.android.app.presentation.studyplanner.filter.StudyPlannerFilterViewModel // OUT: study planner
// import de.selvivo.android.app.presentation.videolecture.LectureViewModel // OUT: lecture video
// import de.selvivo.android.app.presentation.videolecture.articles.ArticlesViewModel // OUT: lecture video
// import de.selvivo.android.app.presentation.videolecture.discussion.DiscussionViewModel // OUT: lecture video
// import de.selvivo.android.app.presentation.videolecture.learningobjectives.LearningObjectivesViewModel // OUT: lecture video
// import de.selvivo.android.app.presentation.videolecture.materials.MaterialsViewModel // OUT: lecture video
// import de.selvivo.android.app.presentation.videolecture.notes.LectureNotesViewModel // OUT: lecture video
// import de.selvivo.android.app.presentation.videolecture.quizoverview.QuizOverviewViewModel // OUT: lecture video
// import de.selvivo.android.app.presentation.videolecture.summary.SummaryNoteViewModel // OUT: lecture video
// import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptViewModel // OUT: lecture video
// import de.selvivo.android.module.authentication.AuthenticationViewModel // OUT: authentication
// import de.selvivo.android.module.authentication.confirmaccount.MedicalConfirmAccountViewModel // OUT: authentication
// import de.selvivo.android.module.authentication.logout.LogoutViewModel // OUT: authentication
// import de.selvivo.android.module.authentication.sso.LoginViewModel // OUT: authentication
// import de.selvivo.android.module.authentication.verifyemail.VerifyEmailViewModel // OUT: authentication
// import de.selvivo.android.module.authentication.SocialLoginViewModel // OUT: authentication
// import de.selvivo.android.module.bookmarks.BookmarkViewModel // OUT: bookmarks
// import de.selvivo.android.module.bookmarks.selection.MultipleBookmarkSelectionViewModel // OUT: bookmarks
// import de.selvivo.android.module.bookmatcher.BookSearchViewModel // OUT: book matcher
// import de.selvivo.android.module.bookmatcher.BookSearchViewModel2 // OUT: book matcher
// import de.selvivo.android.module.bookmatcher.BookListViewModel // OUT: book matcher
// import de.selvivo.android.module.bookmatcher.LectureSearchViewModel // OUT: book matcher
// import de.selvivo.android.module.bookmatcher.SearchResultViewModel // OUT: book matcher
// import de.selvivo.android.module.bookmatcher.scanpage.ScanPageViewModel // OUT: book matcher
// import de.selvivo.android.module.freetrial.FreeTrialOnDemandViewModel // OUT: free trial
// import de.selvivo.android.module.home.consent.ConsentViewModel // OUT: home
// import de.selvivo.android.module.home.AssignmentsViewModel // OUT: home
// import de.selvivo.android.module.home.LecturesViewModel // OUT: home
// import de.selvivo.android.module.lecture.cards.QuestionsViewModel // OUT: lecture
// import de.selvivo.android.module.lecture.quiz.QuizExamViewModel // OUT: lecture
// import de.selvivo.android.module.lecture.quiz.QuizViewModel // OUT: lecture
// import de.selvivo.android.module.lecture.quiz.LectureQuestionsViewModel // OUT: lecture
// import de.selvivo.android.module.medicalcourse.coursetrinity.CourseTrinityViewModel // OUT: medical course
// import de.selvivo.android.module.medicalcourse.StudyPlannerViewModel // OUT: medical course
// import de.selvivo.android.module.onboarding.OnboardingViewModel // OUT: onboarding
// import de.selvivo.android.module.qbank.QbankViewModel // OUT: qbank
// import de.selvivo.android.module.qbank.qbankwebview.QBankWebViewModel // OUT: qbank
// import de.selvivo.android.module.quiz.QuizSessionViewModel // OUT: quiz
// import de.selvivo.android.module.search.BookmarkListViewModel // OUT: search
// import de.selvivo.android.module.search.VideoResultViewModel // OUT: search
import de.selvivo.android.module.settings.SettingsViewModel
// import de.selvivo.android.module.spaced_repetition.PeldaToQuestionViewModel // OUT: spaced repetition
// import de.selvivo.android.module.structure.curriculumpicker.CurriculumPickerBaseViewModel // OUT: structure
// import de.selvivo.android.module.structure.curriculumpicker.CurriculumPickerLibraryViewModel // OUT: structure
// import de.selvivo.android.module.structure.curriculumpicker.CurriculumPickerViewModel // OUT: structure
// import de.selvivo.android.module.structure.picker.CategoryPickerViewModel // OUT: structure
// import de.selvivo.android.module.structure.picker.CategoryPickerViewModel2 // OUT: structure
// import de.selvivo.android.module.structure.videolibrary.VideoLibraryViewModel // OUT: structure

// import content.ContentViewModel // OUT: content
// import lecturedetail.LectureDetailViewModel // OUT: lecture detail

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Koin keeps each definition under its class, with no qualifier, so every ViewModel class is
 * listed once. A second unqualified entry for the same class would replace or conflict with this
 * one, depending on the override setting. Nothing is built until a ViewModel is requested, so the
 * order of these lines has no effect and entries can be regrouped freely. None of these entries
 * can be reached until this module is passed to startKoin or loadKoinModules.
 */
val viewModelsModule = module {
    // viewModelOf builds through the primary constructor, taking each parameter from Koin by type
    // only when the ViewModel is requested. If a parameter type is not provided by any loaded
    // module, the failure happens at that request at runtime, not when this file compiles. The
    // instance belongs to the requesting ViewModelStoreOwner: each owner gets its own, and it
    // survives configuration changes.
    viewModelOf(::LPStepViewModel)
    viewModelOf(::ScormModuleViewModel)
    // viewModelOf(::DiscussionViewModel) // OUT: lecture video
    viewModelOf(::CategoryProgressViewModel)
    viewModelOf(::LPCatalogViewModel)
    viewModelOf(::LearningPathViewModel)
    viewModelOf(::PremiumBenefitsViewModel)
    viewModelOf(::SubscriptionPlansViewModel)
    // viewModelOf(::BookSearchViewModel) // OUT: book matcher
    viewModelOf(::StudyPlannerChartViewModel)
    // viewModelOf(::StudyPlannerViewModel) // OUT: medical course
    // viewModelOf(::OnboardingViewModel) // OUT: onboarding
    // viewModelOf(::SocialLoginViewModel) // OUT: authentication
    viewModelOf(::SettingsViewModel)
    // viewModelOf(::QbankViewModel) // OUT: qbank
    // viewModelOf(::ConceptPageViewModel) // OUT: concept pages
    // viewModelOf(::PatientNotesViewModel) // OUT: patient notes
    // viewModelOf(::QuizExamViewModel) // OUT: lecture
    // viewModelOf(::PeldaToViewModel) // OUT: spaced repetition
    // viewModelOf(::MultipleBookmarkSelectionViewModel) // OUT: bookmarks
    // viewModelOf(::ContentViewModel) // OUT: content
    // viewModelOf(::VideoLibraryViewModel) // OUT: structure
    // viewModelOf(::BookmarkListViewModel) // OUT: search
    // viewModelOf(::HomeViewModel) // OUT: home
    // viewModelOf(::ConsentViewModel) // OUT: home
    // viewModelOf(::QuizViewModel) // OUT: lecture
    // viewModelOf(::VerifyEmailViewModel) // OUT: authentication
    // viewModelOf(::SummaryNoteViewModel) // OUT: lecture video
    // viewModelOf(::LobbyViewModel) // OUT: lobby
    // viewModelOf(::QBankWebViewModel) // OUT: qbank
    // viewModelOf(::FreeTrialOnDemandViewModel) // OUT: free trial
    // BookSearchViewModel2 is a separate class from BookSearchViewModel, so each needs its own
    // entry. A screen gets whichever one it asks for by type.
    // viewModelOf(::BookSearchViewModel2) // OUT: book matcher
    // viewModelOf(::LectureSearchViewModel) // OUT: book matcher
    // viewModelOf(::SearchResultViewModel) // OUT: book matcher
    // viewModelOf(::BookListViewModel) // OUT: book matcher
    // viewModelOf(::ScanPageViewModel) // OUT: book matcher
    // viewModelOf(::LoginViewModel) // OUT: authentication
    // viewModelOf(::AuthenticationViewModel) // OUT: authentication
    // viewModelOf(::AssignmentsViewModel) // OUT: home
    // viewModelOf(::CategoryPickerViewModel) // OUT: structure
    // viewModelOf(::QuizSessionViewModel) // OUT: quiz
    viewModelOf(::PaymentOnHoldViewModel)
    // viewModelOf(::MedicalConfirmAccountViewModel) // OUT: authentication
    // CategoryPickerViewModel2 is registered separately from CategoryPickerViewModel for the same
    // reason, as Koin keys each entry by its own class.
    // viewModelOf(::CategoryPickerViewModel2) // OUT: structure
    // viewModelOf(::PeldaToQuestionViewModel) // OUT: spaced repetition
    // viewModelOf(::TranscriptViewModel) // OUT: lecture video
    // viewModelOf(::LectureQuestionsViewModel) // OUT: lecture
    // viewModelOf(::LectureDetailViewModel) // OUT: lecture detail
    // viewModelOf(::LectureViewModel) // OUT: lecture video
    // viewModelOf(::LecturesViewModel) // OUT: home
    // viewModelOf(::CourseInformationViewModel) // OUT: course information
    // viewModelOf(::NotesViewModel) // OUT: home
    // Koin binds each definition only to the class it names, with no secondary types. A request
    // for CurriculumPickerBaseViewModel therefore builds that class itself, never
    // CurriculumPickerLibraryViewModel or CurriculumPickerViewModel, which are registered
    // separately.
    // viewModelOf(::CurriculumPickerBaseViewModel) // OUT: structure
    // viewModelOf(::VideoResultViewModel) // OUT: search
    // viewModelOf(::LogoutViewModel) // OUT: authentication
    // viewModelOf(::LearningObjectivesViewModel) // OUT: lecture video
    // viewModelOf(::ArticlesViewModel) // OUT: lecture video
    // viewModelOf(::QuizOverviewViewModel) // OUT: lecture video
    // viewModelOf(::MaterialsViewModel) // OUT: lecture video
    // viewModelOf(::CurriculumPickerLibraryViewModel) // OUT: structure
    // viewModelOf(::CurriculumPickerViewModel) // OUT: structure
    // viewModelOf(::SearchSharedViewModel) // OUT: search
    // viewModelOf(::CourseTrinityViewModel) // OUT: medical course
    // viewModelOf(::StudyPlannerFilterViewModel) // OUT: study planner
    // viewModelOf(::BookmarkViewModel) // OUT: bookmarks
    // viewModelOf(::QuestionsViewModel) // OUT: lecture
    // viewModelOf(::LectureNotesViewModel) // OUT: lecture video
}
