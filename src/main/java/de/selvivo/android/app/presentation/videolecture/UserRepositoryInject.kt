/*
 * Gives any Android component a lazily resolved UserRepository from Koin.
 */
package de.selvivo.android.app.presentation.videolecture

import android.content.ComponentCallbacks
import de.selvivo.android.app.core.repository.user.UserRepository
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The Koin lookup, using the optional qualifier and parameters, runs only on first access of the
 * returned Lazy.
 */
internal fun ComponentCallbacks.injectUserRepository(qualifier: Qualifier? = null, parameters: ParametersDefinition? = null): Lazy<UserRepository> = lazy { get<UserRepository>(qualifier, parameters) }
