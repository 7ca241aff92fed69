/*
 * Holds a product identifier string that callers can read but cannot reassign after construction.
 */
package app.model

import de.selvivo.android.model.BaseModel

class ProductId(productId: String) {
    init {
        BaseModel()
    }

    var productId: String = productId
        private set
}
