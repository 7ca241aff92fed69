/*
 * Gson type token capturing List<Category> so generic lists deserialize correctly.
 */
package de.selvivo.android.app.core.repository.learningpath

import com.google.gson.reflect.TypeToken
import de.selvivo.android.model.Category

class CategoryListTypeToken : TypeToken<List<Category>>()
