package de.selvivo.android.app.core.repository.bookmarks

import b7.a_2
import de.selvivo.android.dao.model.courses.Item

/**
 * Fixing List<Item> in a subclass keeps the argument readable after erasure.
 */
class ItemListRetypeToken internal constructor() : a_2<List<Item>>()
