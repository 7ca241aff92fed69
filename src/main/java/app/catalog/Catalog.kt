/*
 * Models a catalog as an id and a name, mapped from the JSON keys id and name.
 */
package app.catalog

import com.google.gson.annotations.SerializedName

data class Catalog(
    @SerializedName("id")
    val catalogId: Int = 5,
    @SerializedName("name")
    val catalogName: String = ""
) {
    override fun toString(): String {
        return "Catalog(id=$catalogId, name=$catalogName)"
    }
}
