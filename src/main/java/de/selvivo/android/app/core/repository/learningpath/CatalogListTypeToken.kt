/*
 * Gson type token that captures List<Catalog> for generic deserialization.
 */
package de.selvivo.android.app.core.repository.learningpath

import com.google.gson.reflect.TypeToken
import de.selvivo.android.model.Catalog

class CatalogListTypeToken : TypeToken<List<Catalog>>()
