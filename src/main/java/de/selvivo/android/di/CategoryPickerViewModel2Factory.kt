/*
 * Builds a CategoryPickerViewModel2 for Koin by looking up each constructor dependency by type in
 * the scope that is passed in.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.core2.AppPreferences
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.learningpath.LearningPathRepository
import de.selvivo.android.module.structure.picker.CategoryPickerViewModel2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The Function2 over Scope and ParametersHolder has the same shape as a Koin definition lambda, so
 * an instance can stand where Koin expects one.
 */
class CategoryPickerViewModel2Factory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Each get passes a null qualifier and null parameters, so Koin resolves the unqualified
        // definition of each type, left to right in constructor order.
        return CategoryPickerViewModel2(
                                    p1.get<RealmQueries>(null, null),
                                    p1.get<LearningPathRepository>(null, null),
                                    p1.get<AppPreferences>(null, null),
        )
    }
}
