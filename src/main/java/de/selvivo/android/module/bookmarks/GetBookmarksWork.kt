package de.selvivo.android.module.bookmarks

import de.selvivo.android.model.Bookmark

internal suspend fun BookmarkViewModel.getBookmarksWork() {
    bookmarkRepository.getSavedItems().onSuccess {
        // The local listener is attached only after the remote fetch succeeds.
        repository.findAllAsyncWithListener(clazz = Bookmark::class.java) { _, result ->
            bookmarksLiveData.value = result
        }
    }
}
