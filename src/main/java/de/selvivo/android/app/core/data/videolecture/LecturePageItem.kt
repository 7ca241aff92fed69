/*
 * A serializable lecture page entry; hasSettings is true only when its id equals the NOTES or QUIZ
 * page id.
 */
package de.selvivo.android.app.core.data.videolecture

import java.io.Serializable

class LecturePageItem(
    var id: Int,
    var lectureUid: Int?,
    var title: String,
    var subline: String,
    var icon: Int
) : Serializable {

    fun hasSettings(): Boolean {
        return id == LecturePageId.NOTES.id
                || id == LecturePageId.QUIZ.id
    }
}
