/*
 * Models a category read from JSON: a title, nested category and assignment names kept as strings,
 * progress and mastery-based progress kept as text, the owning catalog as a plain string, and an
 * icon.
 */
package app.catalog

import com.google.gson.annotations.SerializedName

data class Categories(
    @SerializedName("id")
    var categoryId: Int = 0,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("categories")
    var categories: List<String> = emptyList(),
    @SerializedName("catalog")
    var catalog: String = "",
    @SerializedName("progress")
    var progress: String = "",
    @SerializedName("mastery_based_progress")
    var masteryBasedProgress: String = "",
    @SerializedName("assignments")
    var assignments: List<String> = emptyList(),
    @SerializedName("icon")
    var icon: String = ""
) {
    /**
     * Labels each field by its JSON key, such as mastery_based_progress, rather than by its
     * property name.
     */
    override fun toString(): String {
        return "Categories(id=$categoryId, title=$title, categories=$categories, catalog=$catalog, progress=$progress, mastery_based_progress=$masteryBasedProgress, assignments=$assignments, icon=$icon)"
    }
}
