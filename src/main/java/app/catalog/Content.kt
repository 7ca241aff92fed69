/*
 * Describes an article: its id, title, image link, description and magazine link. Each is mapped
 * from a snake_case JSON key and defaults to zero or empty text.
 */
package app.catalog

import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("article_id")
    var articleId: Int = 0,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("image_url")
    var imageUrl: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("magazine_url")
    var magazineUrl: String = ""
) {
    override fun toString(): String {
        return "Content(article_id=$articleId, title=$title, image_url=$imageUrl, description=$description, magazine_url=$magazineUrl)"
    }
}
