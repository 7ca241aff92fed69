/*
 * A second Gson type token capturing List<Catalog> for generic deserialization.
 */
package de.selvivo.android.app.core.repository.learningpath

import com.google.gson.reflect.TypeToken
import de.selvivo.android.model.Catalog

class CatalogListTypeToken2 : TypeToken<List<Catalog>>()
