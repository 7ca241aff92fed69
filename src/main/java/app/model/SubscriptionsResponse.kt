/*
 * A Gson model for a subscriptions payload: a list of Subscription entries plus headline, subline
 * and image URL text. Only the subscriptions list can be read from outside; the other three fields
 * are private. Equality and hashing cover all four fields, so comparing two responses relies on
 * Subscription's own equals for the list.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SubscriptionsResponse {
    @SerializedName("subscriptions")
    @Expose
    var subscriptions: List<Subscription>? = null
        private set

    @SerializedName("headline")
    @Expose
    private var headline: String? = null

    @SerializedName("subline")
    @Expose
    private var subline: String? = null

    @SerializedName("image_url")
    @Expose
    private var imageUrl: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionsResponse) return false
        // List equality compares element by element and in order, so the same entries in a
        // different order are not equal.
        if (subscriptions != other.subscriptions) return false
        if (headline != other.headline) return false
        if (subline != other.subline) return false
        if (imageUrl != other.imageUrl) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the 31-multiplier combination, where each null field contributes 0; a response with
        // every field null hashes to 0.
        var result = subscriptions?.hashCode() ?: 0
        result = 31 * result + (headline?.hashCode() ?: 0)
        result = 31 * result + (subline?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SubscriptionsResponse(subscriptions=$subscriptions, headline=$headline, subline=$subline, imageUrl=$imageUrl)"
    }
}
