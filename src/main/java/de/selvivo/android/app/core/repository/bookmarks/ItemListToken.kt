package de.selvivo.android.app.core.repository.bookmarks

import b7.a_2
import de.selvivo.android.dao.model.courses.Item

/**
 * A concrete subclass keeps the List<Item> type argument visible despite erasure.
 */
class ItemListToken internal constructor() : a_2<List<Item>>()
