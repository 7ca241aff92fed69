/*
 * Groups a page's categories, an optional Catalog and its Item2 entries into one record mapped
 * from JSON. The id, name and title are body properties, and data-class equality covers only
 * constructor properties, so equals and hashCode include them by hand.
 */
package app.catalog

import com.google.gson.annotations.SerializedName

data class ConceptPages(
    @SerializedName("categories")
    val categories: List<Categories>,
    @SerializedName("catalog")
    val catalog: Catalog?,
    @SerializedName("items")
    val items: List<Item2>
) {
    @SerializedName("id")
    val pagesId = 2

    @SerializedName("name")
    val name = ""

    @SerializedName("title")
    val title = ""

    // id, name and title are filled in by deserialization, so they take part in equality too
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConceptPages) return false
        // Compares the same six fields, in the same order, that hashCode folds in, so objects that
        // are equal here also share a hash.
        return pagesId == other.pagesId &&
                name == other.name &&
                title == other.title &&
                categories == other.categories &&
                catalog == other.catalog &&
                items == other.items
    }

    override fun hashCode(): Int {
        // Folds fields in one by one with the factor 31; for example, pagesId 2 starts the result
        // at 2, and the next step makes it 62 plus name's hash. A null catalog adds 0 through
        // Kotlin's nullable hashCode.
        var result = pagesId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + categories.hashCode()
        result = 31 * result + catalog.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConceptPages(id=$pagesId, name=$name, title=$title, categories=$categories, catalog=$catalog, items=$items)"
    }
}
