/*
 * Stores a successful API result's note under the given id, then posts SummaryNoteUpdatedEvent on
 * the default EventBus.
 */
package de.selvivo.android.app.core.repository.notes

import events.SummaryNoteUpdatedEvent

import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.model.Note

import org.greenrobot.eventbus.EventBus

internal fun addSummaryNote(result: ApiResult, noteId: String) {
    // A non-Success result or non-Note data throws ClassCastException here.
    val updatedNote = (result as ApiResult.Success<*>).data as Note
    Note.update(noteId, updatedNote)
    EventBus.getDefault().post(SummaryNoteUpdatedEvent())
}
