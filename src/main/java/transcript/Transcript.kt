/*
 * Holds a Gson-mapped transcript segment: start and end times, their formatted forms and a
 * payload, plus a random uid and a mutable current flag. Equality, hashing and toString all cover
 * every field, uid and isCurrent included.
 */
package transcript

import com.google.gson.annotations.SerializedName
import java.util.UUID

class Transcript(
    @SerializedName(/* name = */ "startTimeMillis") val startTimeMillis: Long,
    @SerializedName(/* name = */ "endTimeMillis") val endTimeMillis: Long,
    @SerializedName(/* name = */ "startTimeFormatted") val startTimeFormatted: String,
    @SerializedName(/* name = */ "endTimeFormatted") val endTimeFormatted: String,
    @SerializedName(/* name = */ "payload") val payload: String,
    val viewType: Int = 2

) {

    /**
     * Each constructor call draws a fresh random uid, so two segments built from identical
     * arguments are never equal.
     */
    @SerializedName(/* name = */ "uid") val uid: String = UUID.randomUUID().toString()

    /**
     * isCurrent is mutable and part of equals and hashCode, so toggling it changes the hash of an
     * instance already held in a hash-based set or map.
     */
    @SerializedName(/* name = */ "current") var isCurrent: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Transcript) return false

        if (this.uid !=  other.uid) return false
        if (this.startTimeMillis != other.startTimeMillis) return false
        if (this.endTimeMillis != other.endTimeMillis) return false
        if (this.startTimeFormatted != other.startTimeFormatted) return false
        if (this.endTimeFormatted != other.endTimeFormatted) return false
        if (this.payload != other.payload) return false
        if (this.isCurrent != other.isCurrent) return false
        return (this.viewType == other.viewType)
    }

    /**
     * Combines the same fields that equals compares with the 31 multiplier, so equal objects
     * always have equal hashes.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + startTimeMillis.hashCode()
        result = 31 * result + endTimeMillis.hashCode()
        result = 31 * result + startTimeFormatted.hashCode()
        result = 31 * result + endTimeFormatted.hashCode()
        result = 31 * result + payload.hashCode()
        result = 31 * result + isCurrent.hashCode()
        result = 31 * result + viewType.hashCode()
        return result
    }

    /**
     * The flag prints as current, matching its serialized name rather than the property name.
     */
    override fun toString(): String {
        return "Transcript(" +
                "uid=$uid, " +
                "startTimeMillis=$startTimeMillis, " +
                "endTimeMillis=$endTimeMillis, " +
                "startTimeFormatted=$startTimeFormatted, " +
                "endTimeFormatted=$endTimeFormatted, " +
                "payload=$payload, " +
                "current=$isCurrent, " +
                "viewType=$viewType)"
    }


}
