/*
 * Gson TypeToken subclass that keeps List<Comment> readable at runtime for deserialization.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Comment

class SectionListTypeToken : com.google.gson.reflect.TypeToken<List<Comment>>()
