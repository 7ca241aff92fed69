/*
 * Gson TypeToken subclass that keeps List<ReportMistakeItem> readable at runtime for
 * deserialization.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.ReportMistakeItem

class QuizListTypeToken : com.google.gson.reflect.TypeToken<List<ReportMistakeItem>>()
