/*
 * Fixed numeric ids for the pages shown for a lecture, read through id.
 */
package de.selvivo.android.app.core.data.videolecture

enum class LecturePageId(val id: Int) {
    NOTES(0),
    ARTICLES(1),
    QUIZ(2),
    LEARNING_OBJECTIVES(3),
    MATERIALS(4),
    DISCUSSION(5),
    THREE_D_MODEL(6),
    TRANSCRIPT(7),
    PLAYLIST(8);
}
