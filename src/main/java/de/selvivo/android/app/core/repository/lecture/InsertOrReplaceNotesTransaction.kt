/*
 * Realm transaction body that replaces all notes of one lecture and writes the lecture back with
 * the new list.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Lecture
import de.selvivo.android.model.Note
import io.realm.Realm
import io.realm.RealmList

internal class InsertOrReplaceNotesTransaction(
    private val lectureUid: String,
    private val notes: List<Note>
) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        val lecture: Lecture = Lecture.getLecture(realm, lectureUid)
        // Existing notes are deleted from Realm, not just unlinked; a null or empty list skips
        // this step.
        if (lecture.notes?.isNotEmpty() == true) {
            lecture.notes?.deleteAllFromRealm()
        }
        val toInsert = RealmList<Note>()
        for (note in notes) {
            // Set before copying so that the stored copies carry the flag; this also changes the
            // caller's Note objects.
            note.isSynchronized = true
            toInsert.add(realm.copyToRealmOrUpdate(note))
        }
        lecture.notes = toInsert
        realm.copyToRealmOrUpdate(lecture)
    }
}
