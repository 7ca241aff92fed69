/*
 * Pairs a concept page's title with its marketing URL, both required constructor values mapped
 * from JSON keys.
 */
package app.catalog

import com.google.gson.annotations.SerializedName

data class ConceptPageInfo(
    @SerializedName("title")
    val conceptTitle: String,
    @SerializedName("marketingUrl")
    val marketingUrl: String
) {
    override fun toString(): String {
        return "ConceptPageInfo(" +
                "title=$conceptTitle, " +
                "marketingUrl=$marketingUrl" + ")"
    }
}
