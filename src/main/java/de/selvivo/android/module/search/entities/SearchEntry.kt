/*
 * A Serializable Gson model for one search hit: the outer class maps the keys total, _type, _id
 * and _source, and the nested Source holds the hit's document fields. Gson fills both levels from
 * one JSON object, with _source becoming a Source. Fields missing from the JSON keep their
 * defaults: null for strings and objects, 0, 0.0 and false for the primitives.
 */
package de.selvivo.android.module.search.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SearchEntry() : Serializable {

    @SerializedName("total")
    var total: Int = 0

    @SerializedName("_type")
    var type: String? = null

    @JvmField
    @SerializedName("_id")
    var id: String? = null

    @JvmField
    @SerializedName("_source")
    var source: Source? = null

    /**
     * Source is declared inner, so each instance holds a reference to an enclosing SearchEntry,
     * and Java serialization of a Source also writes that entry.
     */
    inner class Source() : Serializable {

        @JvmField
        @SerializedName("title")
        var title: String? = null

        @SerializedName("description")
        var description: String? = null

        @JvmField
        @SerializedName("state")
        var state: String? = null

        @JvmField
        @SerializedName("normalized_title")
        var normalizedTitle: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("image_url")
        var imageUrl: String? = null

        @JvmField
        @SerializedName("is_basic")
        var isBasic: Boolean = false

        /**
         * Lecture count and duration are kept as strings, so no number parsing happens here.
         */
        @JvmField
        @SerializedName("lectures_count")
        var lecturesCount: String? = null

        @JvmField
        @SerializedName("lectures_duration")
        var lecturesDuration: String? = null

        @SerializedName("url")
        var url: String? = null

        @JvmField
        @SerializedName("duration")
        var duration: Int = 0

        @SerializedName("size")
        var size: Double = 0.0
    }

    /**
     * Source does not override toString, so the source part prints as the default class name and
     * hash.
     */
    override fun toString(): String {
        return "SearchEntry{" +
            "total=" + total +
            ", type='" + type + '\''.toString() +
            ", id='" + id + '\''.toString() +
            ", source=" + source +
            '}'.toString()
    }
}
