package language

import com.google.gson.annotations.SerializedName

/**
 * Available content languages and the selected one.
 * @param available Available languages.
 * @param selected Selected language.
 */
internal data class ContentLanguages(
    @SerializedName("available") val available: List<AvailableLanguage>,
    @SerializedName("selected") val selected: String
)
