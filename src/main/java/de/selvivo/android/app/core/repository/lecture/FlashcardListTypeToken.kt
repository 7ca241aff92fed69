package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.TopicReview

/**
 * Subclassing keeps List<TopicReview> as the superclass type argument, readable at runtime.
 */
class FlashcardListTypeToken : b7.a_2<List<TopicReview>>()
