package de.selvivo.android.module.bookmarks

internal suspend fun BookmarkViewModel.renameBookmarkListWork(
    bookmarkListId: Int,
    newBookmarkListName: String
) {
    // On success the returned value replaces bookmarkLiveData; a failure changes nothing.
    bookmarkRepository.createNote(bookmarkListId, newBookmarkListName).onSuccess {
        bookmarkLiveData.value = it
    }
}
