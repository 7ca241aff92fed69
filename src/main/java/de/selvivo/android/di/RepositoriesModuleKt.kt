/*
 * Registers the app's repository and data-source implementations in one Koin module, each bound as
 * a single instance under its interface type. Koin builds each instance lazily the first time
 * something requests it. Every get() inside a definition is resolved from the whole loaded graph
 * by the declared type of the constructor parameter it fills. Because resolution happens at first
 * use, a definition can refer to one declared further down. Consumers that resolve the same key
 * share one instance rather than each getting their own.
 */
package de.selvivo.android.di

import de.selvivo.android.app.core.repository.billing.BillingRepository
import de.selvivo.android.app.core.repository.billing.BillingRepositoryImpl
import de.selvivo.android.app.core.repository.bookmarks.BookmarksRepository
import de.selvivo.android.app.core.repository.bookmarks.BookmarksRepositoryImpl
import de.selvivo.android.app.core.repository.comments.CommentsRepository
import de.selvivo.android.app.core.repository.comments.CommentsRepositoryImpl
import de.selvivo.android.app.core.repository.conceptpages.ConceptPagesRepository
import de.selvivo.android.app.core.repository.conceptpages.ConceptPagesRepositoryImpl
import de.selvivo.android.app.core.repository.contentlanguage.ContentLanguageRepository
import de.selvivo.android.app.core.repository.contentlanguage.ContentLanguageRepositoryImpl
import de.selvivo.android.app.core.repository.courseInformation.CourseInformationDataSource
import de.selvivo.android.app.core.repository.courseInformation.CourseInformationRepository
import de.selvivo.android.app.core.repository.courses.CoursesRepository
import de.selvivo.android.app.core.repository.courses.CoursesRepositoryImpl
import de.selvivo.android.app.core.repository.home.HomeRepository
import de.selvivo.android.app.core.repository.home.HomeRepositoryImpl
import de.selvivo.android.app.core.repository.learningpath.CatalogRepositoryImpl
import de.selvivo.android.app.core.repository.learningpath.LearningPathRepository
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.app.core.repository.lecture.LectureRepositoryImpl
import de.selvivo.android.app.core.repository.lobby.AssignmentRepositoryImpl
import de.selvivo.android.app.core.repository.lobby.ExamAssignmentRepository
import de.selvivo.android.app.core.repository.notes.NotesRepository2 as NotesDataSource
import de.selvivo.android.app.core.repository.notes.NotesRepository
import de.selvivo.android.app.core.repository.notifications.NotificationsRepository
import de.selvivo.android.app.core.repository.notifications.NotificationsRepositoryImpl
import de.selvivo.android.app.core.repository.patientnotes.PatientNotesRepository
import de.selvivo.android.app.core.repository.patientnotes.PatientNotesRepositoryImpl
import de.selvivo.android.app.core.repository.progress.ProgressRepository
import de.selvivo.android.app.core.repository.progress.ProgressRepositoryImpl
import de.selvivo.android.app.core.repository.qbank.QBankRepository
import de.selvivo.android.app.core.repository.qbank.QbankRepositoryImpl
import de.selvivo.android.app.core.repository.quiz.QuizRepository
import de.selvivo.android.app.core.repository.quiz.QuizRepositoryImpl
import de.selvivo.android.app.core.repository.search.SearchRepository
import de.selvivo.android.app.core.repository.search.SearchRepositoryImpl
import de.selvivo.android.app.core.repository.spaced_repetition.PeldaToRepository
import de.selvivo.android.app.core.repository.spaced_repetition.PeldaToRepositoryImpl
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.app.core.repository.user.UserRepositoryImpl
import de.selvivo.android.app.presentation.studyplanner.chart.StudyPlanDataSource
import de.selvivo.android.app.presentation.studyplanner.chart.StudyPlannerChartRepositoryImpl
import de.selvivo.android.module.authentication.SocialLoginRepository
import de.selvivo.android.module.authentication.SocialLoginRepositoryImpl
import de.selvivo.android.module.bookmatcher.BookRepository
import de.selvivo.android.module.bookmatcher.BookRepositoryImpl
import de.selvivo.android.module.medicalcourse.MedicalCourseRepository
import de.selvivo.android.module.medicalcourse.StudyPlannerRepositoryImpl
import de.selvivo.android.module.onboarding.OnboardingDataSource
import de.selvivo.android.module.onboarding.OnboardingRepositoryImpl
import org.koin.dsl.module

/**
 * This module has to be loaded into Koin together with the modules that supply API clients,
 * preferences, Realm and database objects. A get() whose type no loaded module declares fails at
 * runtime with a missing-definition error when the owning single is first created, not at compile
 * time.
 */
val repositoriesModule = module {

    // Only the interface is registered, so a request for CatalogRepositoryImpl itself finds no
    // definition; callers must ask for LearningPathRepository.
    single<LearningPathRepository> {
        CatalogRepositoryImpl(
            apiClient = get(),
            queries = get()
        )
    }

    single<BillingRepository> {
        BillingRepositoryImpl(
            context = get(),
            view = get(),
        )
    }

    single<BookRepository> {
        BookRepositoryImpl(
            apiClient = get()
        )
    }

    single<StudyPlanDataSource> {
        StudyPlannerChartRepositoryImpl(
            apiClient = get()
        )
    }

    // The key and the class name differ here: a request for MedicalCourseRepository receives a
    // StudyPlannerRepositoryImpl.
    single<MedicalCourseRepository> {
        StudyPlannerRepositoryImpl(
            apiClient = get()
        )
    }

    single<OnboardingDataSource> {
        OnboardingRepositoryImpl(
            client = get()
        )
    }

    single<CommentsRepository> {
        CommentsRepositoryImpl(
            apiClient = get(),
            realmExecutor = get()
        )
    }

    single<SocialLoginRepository> {
        SocialLoginRepositoryImpl(
            apiClient = get()
        )
    }

    single<NotificationsRepository> {
        NotificationsRepositoryImpl(
            preferences = get(),
            apiClient = get()
        )
    }

    single<QBankRepository> {
        QbankRepositoryImpl(
            apiClient = get()
        )
    }

    single<ConceptPagesRepository> {
        ConceptPagesRepositoryImpl(
            apiClient = get()
        )
    }

    single<PatientNotesRepository> {
        PatientNotesRepositoryImpl(
            apiClient = get(),
            database = get()
        )
    }

    single<QuizRepository> {
        QuizRepositoryImpl(
            apiClient = get(),
            realmProvider = get(),
        )
    }

    single<ContentLanguageRepository> {
        ContentLanguageRepositoryImpl(
            apiClient = get(),
        )
    }

    single<PeldaToRepository> {
        PeldaToRepositoryImpl(
            apiClient = get()
        )
    }

    single<BookmarksRepository> {
        BookmarksRepositoryImpl(
            apiClient = get(),
            database = get()
        )
    }

    single<CoursesRepository> {
        CoursesRepositoryImpl(
            apiClient = get(),
            realm = get()
        )
    }

    // Six dependencies are resolved together on first request. Because BillingRepository is a
    // single, a parameter typed as BillingRepository receives the same instance every other
    // consumer of that key gets.
    single<UserRepository> {
        UserRepositoryImpl(
            preferences = get(),
            billingRepository = get(),
            billingFlowClient = get(),
            apiClient = get(),
            queries = get(),
            fingerprintManager = get()
        )
    }

    // The key is the NotesRepository2 type, imported under the alias NotesDataSource, and the
    // instance is the NotesRepository class. Both constructor arguments are positional, so each
    // get() resolves the type of the parameter in that slot.
    single<NotesDataSource> { NotesRepository(get(), get()) }

    // A request for ExamAssignmentRepository receives an AssignmentRepositoryImpl built from one
    // dependency, resolved by position.
    single<ExamAssignmentRepository> { AssignmentRepositoryImpl(get()) }

    // Dependencies may be registered later in the module; ProgressRepository, for example, is
    // declared below. Koin resolves them only when HomeRepository is first created, not when the
    // module is built.
    single<HomeRepository> {
        HomeRepositoryImpl(
            apiClient = get(),
            preferencesManager = get(),
            realmQueries = get(),
            progressRepository = get(),
        )
    }

    // As a single, this one ProgressRepositoryImpl is shared by every definition that resolves
    // ProgressRepository, so any state it keeps is visible to all of them.
    single<ProgressRepository> {
        ProgressRepositoryImpl(
            apiClient = get(),
        )
    }

    // All four dependencies are resolved when LectureRepository is first requested. A type that
    // cannot be resolved makes that first injection fail, not app start-up.
    single<LectureRepository> {
        LectureRepositoryImpl(
            transcriptRepository = get(),
            apiClient = get(),
            preferences = get(),
            progressRepository = get()
        )
    }

    // A request for CourseInformationDataSource receives the class CourseInformationRepository,
    // which needs only preferences.
    single<CourseInformationDataSource> {
        CourseInformationRepository(
            preferences = get()
        )
    }

    // Like the others, bookmarkRepository is resolved by its parameter type at first use, so this
    // definition needs no particular order relative to the bookmarks binding above.
    single<SearchRepository> {
        SearchRepositoryImpl(
            apiClient = get(),
            bookmarkRepository = get()
        )
    }
}
