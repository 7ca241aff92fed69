package de.selvivo.android.module.bookmarks

import de.selvivo.android.model.Bookmark

internal fun BookmarkViewModel.getLocalBookmarksWork() {
    // postValue may be called off the main thread; the value is delivered later.
    repository.findAllAsyncWithListener(Bookmark::class.java) { _, result ->
        bookmarksLiveData.postValue(result)
    }
}
