/*
 * Keeps List<PatientNote> as a full generic type so Gson can deserialize JSON arrays into it.
 */
package de.selvivo.android.app.core.repository.patientnotes

import patientnotes.PatientNote
import com.google.gson.reflect.TypeToken as GenericTypeToken

class PatientNotesListType internal constructor(): GenericTypeToken<List<PatientNote>>()
