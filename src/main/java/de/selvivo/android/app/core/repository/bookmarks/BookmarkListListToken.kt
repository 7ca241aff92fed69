package de.selvivo.android.app.core.repository.bookmarks

import b7.a_2
import de.selvivo.android.model.Bookmark

/**
 * The internal constructor limits creating these List<Bookmark> subclasses to this module.
 */
class BookmarkListListToken internal constructor() : a_2<List<Bookmark>>()
