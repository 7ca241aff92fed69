/*
 * Gson TypeToken subclass that keeps List<Item> readable at runtime for deserialization.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.dao.model.courses.Item

class ItemListTypeToken : com.google.gson.reflect.TypeToken<List<Item>>()
