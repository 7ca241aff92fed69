package de.selvivo.android.module.payment

/**
 * A purchase the server did not verify, with the parameters that were sent; written from its caller (the class is
 * not in the tree).
 */
class CannotProcessPaymentException(message: String) : Exception(message)
