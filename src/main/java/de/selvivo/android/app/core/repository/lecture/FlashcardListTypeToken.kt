/*
 * Gson TypeToken subclass that keeps List<TopicReview> readable at runtime for deserialization.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.TopicReview

class FlashcardListTypeToken : com.google.gson.reflect.TypeToken<List<TopicReview>>()
