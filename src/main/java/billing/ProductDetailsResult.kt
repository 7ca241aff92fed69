/*
 * A value type with no fields: equals treats any two instances as equal, and toString always
 * reports both fields as null.
 */
package billing

    class ProductDetailsResult {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProductDetailsResult) return false
            return true
        }

        override fun hashCode(): Int {
            // No hash code can be computed for this result
            throw NullPointerException()
        }

        override fun toString(): String {
            return "ProductDetailsResult(billingResult=null, productDetailsList=null)"
        }
    }
