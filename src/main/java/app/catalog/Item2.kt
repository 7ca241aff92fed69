/*
 * Models one entry with a numeric id, type and category_id, a catalog string, and a nested
 * Content. Content defaults to a new Content(), so an entry built without arguments still has
 * content.
 */
package app.catalog

import com.google.gson.annotations.SerializedName

data class Item2(
    @SerializedName("id")
    var itemId: Int = 0,
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("category_id")
    var categoryId: Int = 0,
    @SerializedName("catalog")
    var catalog: String = "",
    @SerializedName("content")
    var content: Content = Content()
) {
    override fun toString(): String {
        return "Items(id=$itemId, type=$type, category_id=$categoryId, catalog=$catalog, content=$content)"
    }
}
