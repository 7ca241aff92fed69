package de.selvivo.android.di

import org.koin.core.Koin
import org.koin.core.scope.Scope

/**
 * The player's Koin scope (the one that serves SelvivoPlayer), reached from a component's scope
 * or from the Koin instance; created on first use.
 */
fun coreScope(scope: Scope): Scope = scope.getKoin().getOrCreatePlayerScope()

fun coreScope(koin: Koin): Scope = koin.getOrCreatePlayerScope()
