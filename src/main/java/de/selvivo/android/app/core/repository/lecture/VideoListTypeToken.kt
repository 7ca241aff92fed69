package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Note2

/**
 * Subclassing keeps List<Note2> as the superclass type argument, readable at runtime.
 */
class VideoListTypeToken : b7.a_2<List<Note2>>()
