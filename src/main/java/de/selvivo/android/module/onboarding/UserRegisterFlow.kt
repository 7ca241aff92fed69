/*
 * A Gson-mapped, Serializable node of the onboarding flow; setters are private, so code outside
 * the class cannot change the fields.
 */
package de.selvivo.android.module.onboarding

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserRegisterFlow : Serializable {

    @SerializedName("heading_text")
    var headingText: String? = null
        private set

    @SerializedName("id")
    var id: Int = 0
        private set

    /**
     * Recursive, since each item is itself a UserRegisterFlow; null when the JSON has no items.
     */
    @SerializedName("items")
    var items: List<UserRegisterFlow>? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    /**
     * Stays 0 when the JSON omits topic_id.
     */
    @SerializedName("topic_id")
    var topicId: Int = 0
        private set

    @SerializedName("type")
    var type: String? = null
        private set
}
