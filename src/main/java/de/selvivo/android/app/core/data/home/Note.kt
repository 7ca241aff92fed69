/*
 * Holds one note tied to a Lecture as a Gson-mapped, Serializable record whose equality covers
 * every constructor property.
 */
package de.selvivo.android.app.core.data.home

import de.selvivo.android.model.Lecture

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * content and isExpanded are mutable, so a note's equality result can change after it is created.
 */
data class Note(

    @SerializedName("content")
    var content: String,
    @SerializedName("createdAt")
    val createdAt: Long,
    @SerializedName("isRetrievalPractice")
    val isRetrievalPractice: Boolean,
    @SerializedName("lecture")
    val lecture: Lecture,
    @SerializedName("position")
    val position: Int,
    @SerializedName("uid")
    val uid: Int,
    @SerializedName("isExpanded")
    var isExpanded: Boolean
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so null or any other type gives false.
        if (javaClass != other?.javaClass) return false

        other as Note

        if (content != other.content) return false
        if (createdAt != other.createdAt) return false
        if (isRetrievalPractice != other.isRetrievalPractice) return false
        if (lecture != other.lecture) return false
        if (position != other.position) return false
        if (uid != other.uid) return false
        // All seven properties must match, so two notes that differ only in expansion state are
        // unequal.
        return isExpanded == other.isExpanded
    }
}
