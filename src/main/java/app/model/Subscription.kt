/*
 * A Gson-mapped subscription entry with an id and a price, compared by value so entries with the
 * same id and price are equal.
 */
package app.model

import com.google.gson.annotations.SerializedName

class Subscription {
    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("price")
    var price: Double = 0.0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Subscription) return false
        if (id != other.id) return false
        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which agrees with
        // Double.hashCode so equal objects hash alike.
        if (java.lang.Double.compare(price, other.price) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        return (id?.hashCode() ?: 0) * 31 + price.hashCode()
    }

    override fun toString(): String {
        return "Subscription(id=$id, price=$price)"
    }
}
