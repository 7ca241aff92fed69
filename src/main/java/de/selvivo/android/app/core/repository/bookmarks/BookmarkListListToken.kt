/*
 * Gson type token for List<Bookmark>, keeping the generic element type for deserialization.
 */
package de.selvivo.android.app.core.repository.bookmarks

import com.google.gson.reflect.TypeToken
import de.selvivo.android.model.Bookmark

class BookmarkListListToken internal constructor() : TypeToken<List<Bookmark>>()
