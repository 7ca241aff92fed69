package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Note

/**
 * Subclassing keeps List<Note> as the superclass type argument, readable at runtime.
 */
class VideoListTypeToken : com.google.gson.reflect.TypeToken<List<Note>>()
