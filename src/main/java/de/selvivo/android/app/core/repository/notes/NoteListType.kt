package de.selvivo.android.app.core.repository.notes

import de.selvivo.android.app.core.data.home.Note
import com.google.gson.reflect.TypeToken as GenericTypeReference

/**
 * Captures the generic type argument so it is available at runtime.
 */
class NoteListType : GenericTypeReference<List<Note>>()
