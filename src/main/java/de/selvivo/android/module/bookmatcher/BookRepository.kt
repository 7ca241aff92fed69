package de.selvivo.android.module.bookmatcher

import android.net.Uri
import de.selvivo.android.dao.model.bookmatcher.BookModel
import de.selvivo.android.dao.model.bookmatcher.PhrasesResponse
import de.selvivo.android.dao.model.bookmatcher.ScanResponse
import de.selvivo.android.module.search.entities.SearchResult

/**
 * The book matcher's requests: the book list, the lectures of a book page, and the text scan of a
 * photographed page (OCR, then phrases, then the lectures matching those phrases).
 */
interface BookRepository {
    suspend fun getBookList(): Result<List<BookModel>>

    suspend fun getSearchResultsFromBookPage(bookId: Int, page: Int, selectedChapterId: Int): Result<SearchResult>

    suspend fun getPhrasesFromScannedPhoto(uri: Uri): Result<ScanResponse?>

    suspend fun getSearchResultsFromPhrases(response: PhrasesResponse): Result<SearchResult>

    suspend fun getLecturesFromPhrases(response: PhrasesResponse, selectedBook: Int): Result<SearchResult>

    suspend fun getPhrasesTheScanResponse(base64: String): Result<PhrasesResponse?>
}
