package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Comment

/**
 * Subclassing keeps List<Comment> as the superclass type argument, readable at runtime.
 */
class SectionListTypeToken : b7.a_2<List<Comment>>()
