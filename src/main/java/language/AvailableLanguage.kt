package language

import com.google.gson.annotations.SerializedName

/**
 * A selectable content language.
 * @param code Language code.
 * @param name Language name.
 */
internal data class AvailableLanguage(
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String
) {
    /**
     * Prints as "Available(...)" instead of the data class's generated name.
     */
    override fun toString(): String = "Available(code=$code, name=$name)"
}
