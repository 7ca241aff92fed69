/*
 * Gson type token that keeps the generic List<Item> type when parsing lecture arrays.
 */
package de.selvivo.android.app.core.repository.bookmarks

import com.google.gson.reflect.TypeToken
import de.selvivo.android.dao.model.courses.Item

internal class LecturesTypeToken : TypeToken<List<Item>>()
