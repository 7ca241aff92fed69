package de.selvivo.android.app.core.repository.courses

import b7.a_2

// Captures the generic type Map<String, Int>.
internal class IntegerMapTypeToken : a_2<Map<String, Int>>()
