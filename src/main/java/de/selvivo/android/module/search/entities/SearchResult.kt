/*
 * A Gson model of a search response that maps total and hits to fields. convert turns each hit
 * into a Lecture by wrapping it in an Item and reading that Item's lecture.
 */
package de.selvivo.android.module.search.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.model.Lecture
import java.io.Serializable
import java.util.ArrayList

class SearchResult() : Serializable {

    @Expose
    @SerializedName("total")
    var total: Int = 0

    var type: String? = null

    @JvmField
    @Expose
    @SerializedName("hits")
    var searchEntryList: ArrayList<SearchEntry>? = null

    override fun toString(): String {
        return "SearchResult{" +
            "searchEntryList=" + searchEntryList +
            ", total=" + total +
            ", type='" + type + '\''.toString() +
            '}'.toString()
    }

    /**
     * Returns an empty list when hits is null or empty. Otherwise it returns one Lecture per hit,
     * in hit order.
     */
    fun convert(): ArrayList<Lecture> {
        val result = ArrayList<Lecture>()
        if (searchEntryList != null && searchEntryList != null && !searchEntryList!!.isEmpty()) {
            for (entry in searchEntryList!!) {
                val lecture = Item(entry).lecture
                result.add(lecture)
            }
        }
        return result
    }
}
