/*
 * Gson type token for List<Item>, letting Gson read JSON arrays as course items.
 */
package de.selvivo.android.app.core.repository.bookmarks

import com.google.gson.reflect.TypeToken
import de.selvivo.android.dao.model.courses.Item

class ItemListToken internal constructor() : TypeToken<List<Item>>()
