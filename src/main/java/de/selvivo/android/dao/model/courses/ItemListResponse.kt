package de.selvivo.android.dao.model.courses

import de.selvivo.android.dao.model.assignments.MetaDatas

/**
 * A list of curriculum items with the list's metadata, as the home screen observes it (written
 * from its callers).
 */
class ItemListResponse(val items: List<Item>?, val metaDatas: MetaDatas?)
