package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Lecture
import io.realm.Realm
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import transcript.Transcript
import kotlin.coroutines.resume

/**
 * Looks up the local caption file of the given [language], parses it into the given
 * [transcriptCache] and resumes the given [continuation] with it once it is not empty.
 */
internal class CaptionUriLookup(
    private val language: String?,
    private val repository: LectureRepositoryImpl,
    private val transcriptCache: MutableList<Transcript>,
    private val continuation: CancellableContinuation<List<Transcript>>
) : (Realm, Lecture?) -> Unit {

    override fun invoke(realm: Realm, lecture: Lecture?) {
        // Takes the first caption whose language code equals [language]. A null lecture or caption
        // list means no match, and nothing is launched.
        val localItem = lecture?.captions?.firstOrNull { it.languageCode == language }
        val localUri = localItem?.localUri
        if (localUri != null) {
            repository.scope.launch {
                // The file is parsed on the IO dispatcher, and the list is filled before the
                // emptiness check below runs.
                withContext(Dispatchers.IO) {
                    val transcripts = repository.transcriptRepository.readLocalSource(localUri)
                    transcripts?.let { transcriptCache.addAll(it) }
                }

                // Only a non-empty list is passed to the continuation.
                if (transcriptCache.isNotEmpty()) {
                    continuation.resume(transcriptCache)
                }
            }
        }
    }
}
