package de.selvivo.android.di

// import de.selvivo.android.app.presentation.billing.benefits.PremiumBenefitsViewModel // OUT: billing
// import de.selvivo.android.app.presentation.billing.onhold.PaymentOnHoldViewModel // OUT: billing
// import de.selvivo.android.app.presentation.billing.plans.SubscriptionPlansViewModel // OUT: billing
import de.selvivo.android.app.presentation.conceptpages.ConceptPageViewModel
// import de.selvivo.android.app.presentation.courseinformation.CourseInformationViewModel // OUT: course information
// import de.selvivo.android.app.presentation.home.HomeViewModel // OUT: home
// import de.selvivo.android.app.presentation.home.notes.NotesViewModel // OUT: home
// import de.selvivo.android.app.presentation.learningpath.catalog.LPCatalogViewModel // OUT: learning path
// import de.selvivo.android.app.presentation.learningpath.common.CategoryProgressViewModel // OUT: learning path
// import de.selvivo.android.app.presentation.learningpath.scorm.ScormModuleViewModel // OUT: learning path
// import de.selvivo.android.app.presentation.learningpath.stepview.LPStepViewModel // OUT: learning path
// import de.selvivo.android.app.presentation.learningpath.view.LearningPathViewModel // OUT: learning path
// import de.selvivo.android.app.presentation.lobby.LobbyViewModel // OUT: lobby
import de.selvivo.android.app.presentation.patientnotes.PatientNotesViewModel
import de.selvivo.android.app.presentation.search.SearchSharedViewModel
import de.selvivo.android.app.presentation.spaced_repetition.PeldaToViewModel
// import de.selvivo.android.app.presentation.studyplanner.chart.StudyPlannerChartViewModel // OUT: study planner
// import de.selvivo.android.app.presentation.studyplanner.filter.StudyPlannerFilterViewModel // OUT: study planner
import de.selvivo.android.app.presentation.videolecture.LectureViewModel
import de.selvivo.android.app.presentation.videolecture.articles.ArticlesViewModel
import de.selvivo.android.app.presentation.videolecture.discussion.DiscussionViewModel
import de.selvivo.android.app.presentation.videolecture.learningobjectives.LearningObjectivesViewModel
// import de.selvivo.android.app.presentation.videolecture.materials.MaterialsViewModel // OUT: lecture video
import de.selvivo.android.app.presentation.videolecture.notes.LectureNotesViewModel
import de.selvivo.android.app.presentation.videolecture.quizoverview.QuizOverviewViewModel
import de.selvivo.android.app.presentation.videolecture.summary.SummaryNoteViewModel
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptViewModel
import de.selvivo.android.module.authentication.AuthenticationViewModel
import de.selvivo.android.module.authentication.confirmaccount.MedicalConfirmAccountViewModel
// import de.selvivo.android.module.authentication.logout.LogoutViewModel // OUT: authentication
import de.selvivo.android.module.authentication.sso.LoginViewModel
import de.selvivo.android.module.authentication.verifyemail.VerifyEmailViewModel
import de.selvivo.android.module.authentication.SocialLoginViewModel
import de.selvivo.android.module.bookmarks.BookmarkViewModel
import de.selvivo.android.module.bookmarks.selection.MultipleBookmarkSelectionViewModel
// import de.selvivo.android.module.bookmatcher.BookSearchViewModel // OUT: book matcher
// import de.selvivo.android.module.bookmatcher.BookSearchViewModel2 // OUT: book matcher
import de.selvivo.android.module.bookmatcher.BookListViewModel
// import de.selvivo.android.module.bookmatcher.LectureSearchViewModel // OUT: book matcher
// import de.selvivo.android.module.bookmatcher.SearchResultViewModel // OUT: book matcher
import de.selvivo.android.module.bookmatcher.scanpage.ScanPageViewModel
// import de.selvivo.android.module.freetrial.FreeTrialOnDemandViewModel // OUT: free trial
// import de.selvivo.android.module.home.consent.ConsentViewModel // OUT: home
// import de.selvivo.android.module.home.AssignmentsViewModel // OUT: home
// import de.selvivo.android.module.home.LecturesViewModel // OUT: home
import de.selvivo.android.module.lecture.cards.QuestionsViewModel
import de.selvivo.android.module.lecture.quiz.QuizExamViewModel
import de.selvivo.android.module.lecture.quiz.QuizViewModel
import de.selvivo.android.module.lecture.quiz.FinalExamViewModel
// import de.selvivo.android.module.quiz.RegularQuizOverviewViewModel // OUT: repositories (PeldaToRepository is not bound yet)
// import de.selvivo.android.module.lecture.quiz.LectureQuestionsViewModel // OUT: lecture
import de.selvivo.android.module.medicalcourse.coursetrinity.CourseTrinityViewModel
import de.selvivo.android.module.medicalcourse.StudyPlannerViewModel
// import de.selvivo.android.module.onboarding.OnboardingViewModel // OUT: onboarding
import de.selvivo.android.module.qbank.QbankViewModel
import de.selvivo.android.module.qbank.qbankwebview.QBankWebViewModel
// import de.selvivo.android.module.quiz.QuizSessionViewModel // OUT: quiz
import de.selvivo.android.module.search.BookmarkListViewModel
import de.selvivo.android.module.search.VideoResultViewModel
// import de.selvivo.android.module.settings.SettingsViewModel // OUT: settings
import de.selvivo.android.module.spaced_repetition.PeldaToQuestionViewModel
// import de.selvivo.android.module.structure.curriculumpicker.CurriculumPickerBaseViewModel // OUT: structure
import de.selvivo.android.module.structure.curriculumpicker.CurriculumPickerLibraryViewModel
import de.selvivo.android.module.structure.curriculumpicker.CurriculumPickerViewModel
import de.selvivo.android.module.structure.curriculumpicker.CurriculumSwitchViewModel
import de.selvivo.android.module.structure.picker.CatalogsPickerViewModel
import de.selvivo.android.module.structure.picker.CategoryPickerViewModel2
import de.selvivo.android.module.structure.videolibrary.VideoLibraryViewModel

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
    // viewModelOf(::LPStepViewModel) // OUT: learning path
    // viewModelOf(::ScormModuleViewModel) // OUT: learning path
    viewModelOf(::DiscussionViewModel)
    // viewModelOf(::CategoryProgressViewModel) // OUT: learning path
    // viewModelOf(::LPCatalogViewModel) // OUT: learning path
    // viewModelOf(::LearningPathViewModel) // OUT: learning path
    // viewModelOf(::PremiumBenefitsViewModel) // OUT: billing
    // viewModelOf(::SubscriptionPlansViewModel) // OUT: billing
    // viewModelOf(::BookSearchViewModel) // OUT: book matcher
    // viewModelOf(::StudyPlannerChartViewModel) // OUT: study planner
    viewModelOf(::StudyPlannerViewModel)
    // viewModelOf(::OnboardingViewModel) // OUT: onboarding
    viewModelOf(::SocialLoginViewModel)
    // viewModelOf(::SettingsViewModel) // OUT: settings
    viewModelOf(::QbankViewModel)
    viewModelOf(::ConceptPageViewModel)
    viewModelOf(::PatientNotesViewModel)
    viewModelOf(::PeldaToViewModel)
    viewModelOf(::MultipleBookmarkSelectionViewModel)
    viewModelOf(::QuizExamViewModel)
    // viewModelOf(::RegularQuizOverviewViewModel) // OUT: repositories (PeldaToRepository is not bound yet)
    // viewModelOf(::ContentViewModel) // OUT: content
    viewModelOf(::VideoLibraryViewModel)
    viewModelOf(::BookmarkListViewModel)
    // viewModelOf(::HomeViewModel) // OUT: home
    // viewModelOf(::ConsentViewModel) // OUT: home
    viewModelOf(::VerifyEmailViewModel)
    viewModelOf(::QuizViewModel)
    viewModelOf(::FinalExamViewModel)
    viewModelOf(::SummaryNoteViewModel)
    // viewModelOf(::LobbyViewModel) // OUT: lobby
    viewModelOf(::QBankWebViewModel)
    // viewModelOf(::FreeTrialOnDemandViewModel) // OUT: free trial
    // BookSearchViewModel2 is a separate class from BookSearchViewModel, so each needs its own
    // entry. A screen gets whichever one it asks for by type.
    // viewModelOf(::BookSearchViewModel2) // OUT: book matcher
    // viewModelOf(::LectureSearchViewModel) // OUT: book matcher
    // viewModelOf(::SearchResultViewModel) // OUT: book matcher
    viewModelOf(::BookListViewModel)
    viewModelOf(::ScanPageViewModel)
    viewModelOf(::LoginViewModel)
    viewModelOf(::AuthenticationViewModel)
    // viewModelOf(::AssignmentsViewModel) // OUT: home
    viewModelOf(::CatalogsPickerViewModel)
    // viewModelOf(::QuizSessionViewModel) // OUT: quiz
    // viewModelOf(::PaymentOnHoldViewModel) // OUT: billing
    viewModelOf(::MedicalConfirmAccountViewModel)
    // CategoryPickerViewModel2 is registered separately from CategoryPickerViewModel for the same
    // reason, as Koin keys each entry by its own class.
    viewModelOf(::CategoryPickerViewModel2)
    viewModelOf(::PeldaToQuestionViewModel)
    viewModelOf(::TranscriptViewModel)
    // viewModelOf(::LectureQuestionsViewModel) // OUT: lecture
    // viewModelOf(::LectureDetailViewModel) // OUT: lecture detail
    viewModelOf(::LectureViewModel)
    // viewModelOf(::LecturesViewModel) // OUT: home
    // viewModelOf(::CourseInformationViewModel) // OUT: course information
    // viewModelOf(::NotesViewModel) // OUT: home
    // Koin binds each definition only to the class it names, with no secondary types. A request
    // for CurriculumPickerBaseViewModel therefore builds that class itself, never
    // CurriculumPickerLibraryViewModel or CurriculumPickerViewModel, which are registered
    // separately.
    // viewModelOf(::CurriculumPickerBaseViewModel) // OUT: structure
    viewModelOf(::VideoResultViewModel)
    // viewModelOf(::LogoutViewModel) // OUT: authentication
    viewModelOf(::LearningObjectivesViewModel)
    viewModelOf(::ArticlesViewModel)
    viewModelOf(::QuizOverviewViewModel)
    // viewModelOf(::MaterialsViewModel) // OUT: lecture video
    viewModelOf(::SearchSharedViewModel)
    viewModelOf(::CurriculumPickerLibraryViewModel)
    viewModelOf(::CurriculumPickerViewModel)
    viewModelOf(::CurriculumSwitchViewModel)
    viewModelOf(::CourseTrinityViewModel)
    // viewModelOf(::StudyPlannerFilterViewModel) // OUT: study planner
    viewModelOf(::BookmarkViewModel)
    viewModelOf(::QuestionsViewModel)
    viewModelOf(::LectureNotesViewModel)
}
