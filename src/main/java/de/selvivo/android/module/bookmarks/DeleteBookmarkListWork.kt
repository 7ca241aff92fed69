package de.selvivo.android.module.bookmarks

internal suspend fun BookmarkViewModel.deleteBookmarkListWork(bookmarkListId: Int) {
    // Only a successful removal updates actionLiveData; a failure leaves it unchanged.
    bookmarkRepository.removeBookmark(bookmarkListId).onSuccess {
        actionLiveData.value = it
    }
}
