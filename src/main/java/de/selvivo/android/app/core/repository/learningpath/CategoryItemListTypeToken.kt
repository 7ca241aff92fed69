/*
 * Gson type token capturing List<CategoryItem> so generic lists deserialize correctly.
 */
package de.selvivo.android.app.core.repository.learningpath

import com.google.gson.reflect.TypeToken
import de.selvivo.android.module.qbank.model.CategoryItem

class CategoryItemListTypeToken : TypeToken<List<CategoryItem>>()
