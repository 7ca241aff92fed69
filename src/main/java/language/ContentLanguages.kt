package language

import Y6.c_2

/**
 * Available content languages and the selected one.
 * @param available Available languages.
 * @param selected Selected language.
 */
internal data class ContentLanguages(
    @c_2("available") val available: List<AvailableLanguage>,
    @c_2("selected") val selected: String
)
