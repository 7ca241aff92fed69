package de.selvivo.android.module.bookmarks

import events.CourseOrderChangedEvent
import org.greenrobot.eventbus.EventBus

internal suspend fun BookmarkViewModel.getBookmarksListWork(bookmarkId: Int) {
    // Null details skip both blocks, so nothing is reordered and no event is posted.
    bookmarkRepository.getItemDetails(bookmarkId).onSuccess { (details, detailTypes) ->
        if ("courses" in detailTypes && details != null) {
            val sortedIds = details.collectIds("course")
            courseRepository.reorderCourses(sortedIds, "course")
            EventBus.getDefault().post(CourseOrderChangedEvent())
        }
        // This block is independent of the courses one, so both may reorder and post.
        if ("lectures" in detailTypes && details != null) {
            val sortedIds = details.collectIds("lecture")
            courseRepository.reorderCourses(sortedIds, "lecture")
            EventBus.getDefault().post(CourseOrderChangedEvent())
        }
    }
}
