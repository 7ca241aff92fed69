package de.selvivo.android.module.bookmarks

import de.selvivo.android.model.Bookmark

internal fun BookmarkViewModel.getBookmarkWork(id: Int) {
    val query = repository.where(Bookmark::class.java)
        .equalTo(Bookmark::id.name, id)
    // A null result leaves bookmarkLiveData untouched, so a missing id emits nothing.
    repository.findFirstAsyncWithListener(query, false) { _, realmObject ->
        realmObject?.let {
            bookmarkLiveData.value = it
        }
    }
}
