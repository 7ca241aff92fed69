package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.dao.model.courses.Item

/**
 * Subclassing keeps List<Item> as the superclass type argument, surviving generic erasure.
 */
class ItemListTypeToken : b7.a_2<List<Item>>()
