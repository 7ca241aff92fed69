/*
 * Gson type token for List<Item>, keeping the generic element type for deserialization.
 */
package de.selvivo.android.app.core.repository.bookmarks

import com.google.gson.reflect.TypeToken
import de.selvivo.android.dao.model.courses.Item

class ItemListRetypeToken internal constructor() : TypeToken<List<Item>>()
