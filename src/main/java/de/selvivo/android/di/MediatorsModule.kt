/*
 * Registers the Koin definitions for app navigation. It binds one singleton per navigator
 * interface, each built from its implementation with a single dependency resolved by type. It also
 * binds two MediatorActions singletons, both ProductPurchaseMediator: one under the "medicalwl"
 * qualifier and one unqualified. Nothing is built when the module loads; Koin runs a block on the
 * first request for its type and qualifier, then reuses the result. The mediators' arguments come
 * from get() calls, so every type they need must be registered in a loaded module before the first
 * mediator lookup.
 */
package de.selvivo.android.di

import de.selvivo.android.app.modules.module_mediators.MediatorActions
import de.selvivo.android.app.modules.module_mediators.ProductPurchaseMediator
import navigation.AccountNavigator
import navigation.AccountNavigatorImpl
import navigation.BillingNavigator
import navigation.BillingNavigatorImpl
import navigation.CalendarNavigator
import navigation.CalendarNavigatorImpl
import navigation.ContentNavigator
import navigation.ContentNavigatorImpl
import navigation.CoursesNavigator
import navigation.CoursesNavigatorImpl
import navigation.DownloadNavigator
import navigation.DownloadNavigatorImpl
import navigation.ExamNavigator
import navigation.ExamNavigatorImpl
import navigation.HomeNavigator
import navigation.HomeNavigatorImpl
import navigation.LoginNavigator
import navigation.LoginNavigatorImpl
import navigation.NotesNavigator
import navigation.NotesNavigatorImpl
import navigation.NotificationNavigator
import navigation.NotificationNavigatorImpl
import navigation.OnboardingNavigator
import navigation.OnboardingNavigatorImpl
import navigation.PaymentNavigator
import navigation.PaymentNavigatorImpl
import navigation.ProfileNavigator
import navigation.ProfileNavigatorImpl
import navigation.ProgressNavigator
import navigation.ProgressNavigatorImpl
import navigation.QuizNavigator
import navigation.QuizNavigatorImpl
import navigation.SearchNavigator
import navigation.SearchNavigatorImpl
import navigation.SettingsNavigator
import navigation.SettingsNavigatorImpl
import navigation.SupportNavigator
import navigation.SupportNavigatorImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The mediators, written from their callers (the module is not in the tree): screens and adapters
 * get MediatorActions under the "medicalwl" qualifier, a few without one; both are the purchase
 * mediator, whose billing, payments and confirmation open their screens (MedicalMediator's throw).
 * Each constructor's arguments are resolved by type, the navigators among them.
 */
val mediatorsModule = module {
    // Each navigator is bound to its interface, so injecting an Impl class by its own type finds
    // no definition. The single get() takes the type of the constructor's parameter, and a missing
    // definition shows up only when that navigator is first requested.
    single<AccountNavigator> { AccountNavigatorImpl(get()) }
    single<BillingNavigator> { BillingNavigatorImpl(get()) }
    single<CalendarNavigator> { CalendarNavigatorImpl(get()) }
    single<ContentNavigator> { ContentNavigatorImpl(get()) }
    single<CoursesNavigator> { CoursesNavigatorImpl(get()) }
    single<DownloadNavigator> { DownloadNavigatorImpl(get()) }
    single<ExamNavigator> { ExamNavigatorImpl(get()) }
    single<HomeNavigator> { HomeNavigatorImpl(get()) }
    single<LoginNavigator> { LoginNavigatorImpl(get()) }
    single<NotesNavigator> { NotesNavigatorImpl(get()) }
    single<NotificationNavigator> { NotificationNavigatorImpl(get()) }
    single<OnboardingNavigator> { OnboardingNavigatorImpl(get()) }
    single<PaymentNavigator> { PaymentNavigatorImpl(get()) }
    single<ProfileNavigator> { ProfileNavigatorImpl(get()) }
    single<ProgressNavigator> { ProgressNavigatorImpl(get()) }
    single<QuizNavigator> { QuizNavigatorImpl(get()) }
    single<SearchNavigator> { SearchNavigatorImpl(get()) }
    single<SettingsNavigator> { SettingsNavigatorImpl(get()) }
    single<SupportNavigator> { SupportNavigatorImpl(get()) }

    // Koin matches a qualified definition by type and name, so a request for MediatorActions
    // without named("medicalwl") never reaches this one. The 24 get() calls take their types from
    // the constructor's parameters in order, so a parameter added or removed needs a get() added
    // or removed here too.
    single<MediatorActions>(named("medicalwl")) {
        ProductPurchaseMediator(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
        )
    }

    // This definition has its own block, so it and the qualified definition are two separate
    // ProductPurchaseMediator instances. Anything they share comes only through the singletons
    // passed to them.
    single<MediatorActions> {
        ProductPurchaseMediator(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
        )
    }
}
