/*
 * Gson TypeToken subclass that keeps List<Question> readable at runtime for deserialization.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Question

class DocumentListTypeToken : com.google.gson.reflect.TypeToken<List<Question>>()
