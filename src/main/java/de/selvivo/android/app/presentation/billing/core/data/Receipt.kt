package de.selvivo.android.app.presentation.billing.core.data

/**
 * A store purchase as the billing repository sends it to the server for verification, written from its caller (the
 * class is not in the tree): the product, the purchase token, and the order and user ids when the store gave them.
 */
data class Receipt(
    val productId: String,
    val token: String,
    val orderId: String?,
    val userId: String?
)
