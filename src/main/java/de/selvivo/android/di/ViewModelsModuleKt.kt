package de.selvivo.android.di

import E0.k

// Koin module that declares the app's view models.
val viewModelsModule = k(viewModelsModuleDefinition)
