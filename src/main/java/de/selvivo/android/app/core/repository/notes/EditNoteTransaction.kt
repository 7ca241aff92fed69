/*
 * Reconciles a local note with the outcome of an edit request, using the Realm it receives. A
 * Success response carrying a Note is merged into the note found by id, or is stored itself if no
 * note exists. A 404 or 405 error only marks an existing note synchronized. Any other result
 * leaves Realm unchanged.
 */
package de.selvivo.android.app.core.repository.notes

import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.model.Note

import io.realm.Realm

internal class EditNoteTransaction(
    private val id: String,
    private val response: ApiResult
) : (Realm) -> Unit {
    override fun invoke(transaction: Realm) {
        val existingNote = transaction.where(Note::class.java)
            .equalTo("id", id)
            .findFirst()

        when {
            // Success with non-Note data matches neither branch and changes nothing.
            response is ApiResult.Success<*> && response.data is Note -> {
                val updatedNote = response.data as Note

                if (existingNote != null) {
                    // Обновляем запись с информацией с сервера
                    existingNote.isSynchronized = true
                    existingNote.update(updatedNote)
                    // Заменяем локальную запись актуальной с сервера
                    transaction.copyToRealmOrUpdate(existingNote)
                } else {
                    // Создаём новую запись на основе ответа сервера
                    updatedNote.update(updatedNote)
                    transaction.copyToRealmOrUpdate(updatedNote)
                }
            }
            response is ApiResult.Error -> {
                // Ошибка 404 или 405: помечаем существующую локальную запись
                // как синхронизированную
                if (response.code in 404..405 && existingNote != null) {
                    existingNote.isSynchronized = true
                    transaction.copyToRealmOrUpdate(existingNote)
                }
            }
        }
    }
}
