/*
 * Asks the repository for search results of one book page, then posts the success value or the
 * exception to live data.
 */
package de.selvivo.android.module.bookmatcher

internal suspend fun LectureSearchViewModel.loadSearchResultsFromBookPage(bookId: Int, bookPage: Int, page: Int) {
    val result = repository.getSearchResultsFromBookPage(bookId, bookPage, page)

    if (result.isSuccess) {
        resultLiveData.value = result.getOrNull()
    }
    result.exceptionOrNull()?.let {
        errorLiveData.value = it
    }
}
