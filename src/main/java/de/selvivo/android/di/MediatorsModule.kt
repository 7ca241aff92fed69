package de.selvivo.android.di

// import de.selvivo.android.app.modules.module_mediators.MediatorActions // OUT: mediators
// import de.selvivo.android.app.modules.module_mediators.MedicalMediator // OUT: mediators
// import de.selvivo.android.app.modules.module_mediators.ProductPurchaseMediator // OUT: mediators
// import org.koin.core.qualifier.named // OUT: mediators
import org.koin.dsl.module

/**
 * The mediators, written from their callers (the module is not in the tree): screens and adapters
 * get MediatorActions under the "medicalwl" qualifier, a few without one. Each constructor's
 * arguments are resolved by type, the navigators among them.
 */
val mediatorsModule = module {
    // single<MediatorActions>(named("medicalwl")) { // OUT: mediators
        // MedicalMediator( // OUT: mediators
            // get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), // OUT: mediators
            // get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get() // OUT: mediators
        // ) // OUT: mediators
    // } // OUT: mediators

    // single<MediatorActions> { // OUT: mediators
        // ProductPurchaseMediator( // OUT: mediators
            // get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), // OUT: mediators
            // get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get() // OUT: mediators
        // ) // OUT: mediators
    // } // OUT: mediators
}
