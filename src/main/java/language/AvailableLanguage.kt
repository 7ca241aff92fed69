package language

import Y6.c_2

/**
 * A selectable content language.
 * @param code Language code.
 * @param name Language name.
 */
internal data class AvailableLanguage(
    @c_2("code") val code: String,
    @c_2("name") val name: String
) {
    /**
     * Prints as "Available(...)" instead of the data class's generated name.
     */
    override fun toString(): String = "Available(code=$code, name=$name)"
}
