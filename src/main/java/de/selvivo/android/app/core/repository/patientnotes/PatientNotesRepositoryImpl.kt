/*
 * Reads, writes and deletes patient notes in two places: a local Realm store reached through
 * RealmQueries and a remote API reached through ApiClient, returning outcomes as Kotlin Result
 * values. Local queries and transactions report back through callbacks, so each one is wrapped in
 * suspendCancellableCoroutine and resumed from its callback, while network calls run on
 * Dispatchers.IO. getSharedPatientNotes merges the unsynchronized local notes with the remote
 * list. updatePatientNote sends a note by PUT or POST and then deletes the local copy with the
 * same uid through fetchPatientNote.
 */
package de.selvivo.android.app.core.repository.patientnotes

import app.core.ErrorMapper
import com.google.gson.Gson
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult as ApiResponse
import de.selvivo.android.app.api.error.Unauthorized
import io.realm.Realm
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import patientnotes.PatientNote
import patientnotes.PatientNote2
import de.selvivo.android.app.api.ApiPaths

class PatientNotesRepositoryImpl(
    internal val apiClient: ApiClient,
    private val database: RealmQueries
) : PatientNotesRepository {
    
    /**
     * Returns only local notes whose isSynchronized field is false; the caller stays suspended
     * until GetPatientNotesLocalCallback resumes the continuation.
     */
    override suspend fun getPatientNotes(): Result<List<PatientNote>> {
        val query = database.where2(PatientNote2::class.java)
            .equalTo("isSynchronized", false)
        val realmResults = suspendCancellableCoroutine<List<PatientNote2>> { continuation ->
            database.findAllAsyncWithListener(
                PatientNote2::class.java,
                query,
                false,
                GetPatientNotesLocalCallback(continuation)
            )
        }
        
        // This method itself only ever builds a success Result, so a caller checking isSuccess
        // sees local problems only as thrown exceptions.
        val notes = PatientNote2.toSimpleList(realmResults, SelvivoApplication.instance)
        return Result.success(notes)
    }
    
    override suspend fun getSharedPatientNotes(): Result<List<PatientNote>> {
        val sharedNotesList = mutableListOf<PatientNote>()
        
        // Local notes go in first, so when a local and a remote note share an id the local one is
        // kept: local ids 1 and 2 plus remote ids 2 and 3 give 1, 2 (local) and 3.
        val ownPatientNotesResult = getPatientNotes()
        if (ownPatientNotesResult.isSuccess) {
            sharedNotesList.addAll(ownPatientNotesResult.getOrNull() ?: emptyList())
        }
        
        // A failed local fetch is ignored, but a failed remote fetch discards the local notes and
        // returns the remote error.
        var sharedNotesResult: Result<List<PatientNote>> = Result.success(emptyList())
        
        val remoteNotesResult = getRemotePatientNotes()
        if (remoteNotesResult.isSuccess) {
            val remoteNotes = remoteNotesResult.getOrNull() ?: emptyList()
            // Remote notes are only added when no note with the same id is already in the list
            remoteNotes.forEach { remoteNote ->
                if (!sharedNotesList.any { existingNote -> existingNote.id == remoteNote.id }) {
                    sharedNotesList.add(remoteNote)
                }
            }
            sharedNotesResult = Result.success(sharedNotesList)
        }
        
        remoteNotesResult.exceptionOrNull()?.let { error ->
            sharedNotesResult = Result.failure(error)
        }
        
        return sharedNotesResult
    }
    
    /**
     * Fetches one note from the server; the body must be a JSON object with a data object, which
     * Gson maps onto PatientNote2.
     */
    override suspend fun getPatientNoteDetail(id: Int): Result<PatientNote2> {
        val url = ApiPaths.patientNoteUrl(id)
        val result = withContext(Dispatchers.IO) {
            apiClient.get<String>(url)
        }
        if (result is ApiResponse.Success<*>) {
            val responseString = result.data
            if (responseString is String) {
                val jsonObject = JSONObject(responseString)
                if (jsonObject.has("data")) {
                    val dataObject = jsonObject.getJSONObject("data")
                    val patientNote = Gson().fromJson(
                        dataObject.toString(),
                        PatientNote2::class.java
                    )
                    // The id is taken from the request, not from the parsed body.
                    patientNote.id = id
                    return Result.success(patientNote)
                }
                return Result.failure(Exception("Error getting data from response."))
            }
        }
        // Every non-Success response is turned into a failure by ErrorMapper.
        return ErrorMapper.mapError(result as ApiResponse.Error)
    }
    
    /**
     * Looks up the first local note with the given uid; no match (a null result) becomes a
     * failure.
     */
    override suspend fun findPatientNote(uid: String): Result<PatientNote2> {
        val query = database.where2(PatientNote2::class.java)
            .equalTo("uid", uid)
        val patientNote = suspendCancellableCoroutine<PatientNote2?> { continuation ->
            database.findFirstAsyncWithListener(
                query,
                false,
                GetPatientNoteLocalCallback(continuation)
            )
        }
        
        return if (patientNote != null) {
            Result.success(patientNote)
        } else {
            Result.failure(Exception("Error getting patient note."))
        }
    }
    
    override suspend fun updatePatientNote(patientNote: PatientNote2, isUpdate: Boolean): Result<Unit> {
        val data = JSONObject()
        // The note's JSON is rebuilt as an org.json JSONObject and wrapped under a data key.
        val patientNoteJson = JSONObject(patientNote.toJSON().toString())
        data.put("data", patientNoteJson)
        // isUpdate picks both the URL and the verb: PUT to the note's own URL for an existing
        // note, POST to the collection for a new one.
        val url = if (isUpdate) {
            ApiPaths.patientNoteUrl(patientNote.id)
        } else {
            ApiPaths.apiUrl("my-patient-notes")
        }
        val result = withContext(Dispatchers.IO) {
            if (isUpdate) {
                apiClient.put<String>(url, data.toString())
            } else {
                apiClient.post<String>(url, data.toString())
            }
        }
        if (result !is ApiResponse.Success<*>) {
            // Only 401 gets its own Unauthorized error; every other error code becomes a generic
            // exception.
            val exception = when ((result as ApiResponse.Error).code) {
                401 -> Unauthorized()
                else -> Exception("Server not accessible")
            }
            return Result.failure(exception)
        }
        // Once the note is on the server, the offline copy is removed
        val uid = patientNote.uid
        return try {
            // A null uid throws here and is caught below, so it returns a failure even though the
            // server call already succeeded.
            fetchPatientNote(uid!!)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Requests the remote notes sorted by note_date, newest first.
     */
    suspend fun getRemotePatientNotes(): Result<List<PatientNote>> {
        val url = ApiPaths.apiUrl("my-patient-notes?sort_by=note_date&sort_order=desc")
        val result = withContext(Dispatchers.IO) {
            apiClient.get<String>(url)
        }
        // Only a 200 response with a String body counts as success; error responses go to the
        // error mapper.
        if (result !is ApiResponse.Success<*>) {
            return ErrorMapper.mapError(result as ApiResponse.Error)
        }
        // A successful call with any status other than 200, such as 204, or with a non-String body
        // still fails.
        if (result.code != 200 || result.data !is String) {
            return Result.failure(Exception("Error getting data from response."))
        }
        val responseString = result.data as String
        val responseJson = JSONObject(responseString)
        if (!responseJson.has("items")) {
            return Result.failure(Exception("Error getting items from response."))
        }
        // The items array is parsed by Gson into PatientNote objects.
        val notes = withContext(Dispatchers.IO) {
            Gson().fromJson(
                responseJson.getJSONArray("items").toString(),
                Array<PatientNote>::class.java
            ).toList()
        }
        return Result.success(notes)
    }

    /**
     * Deletes every local PatientNote2 whose uid matches, inside one Realm transaction.
     */
    override suspend fun fetchPatientNote(uid: String): Result<Unit> {
        suspendCancellableCoroutine<Unit> { continuation ->
            val deleteAction: (Realm) -> Unit = { realm ->
                realm.where(PatientNote2::class.java)
                    .equalTo("uid", uid)
                    .findAll()
                    .deleteAllFromRealm()
            }
            val onDeleted = {
                continuation.resume(Unit)
            }
            // The completion callback comes first and the transaction body second; the coroutine
            // resumes only when that callback runs.
            database.executeTransaction(onDeleted, deleteAction)
        }
        return Result.success(Unit)
    }
    
    /**
     * insertOrUpdate overwrites an object that has an existing primary key instead of adding a
     * second copy.
     */
    override suspend fun savePatientNote(patientNote: PatientNote2): Result<Unit> {
        suspendCancellableCoroutine<Unit> { continuation ->
            val saveAction = { realm: Realm ->
                realm.insertOrUpdate(patientNote)
            }
            val onSaved = {
                continuation.resume(Unit)
            }
            database.executeTransaction(onSaved, saveAction)
        }
        return Result.success(Unit)
    }
    
    /**
     * Deletes the note on the server only; any local copy is left in place.
     */
    override suspend fun deletePatientNote(id: Int): Result<Unit> {
        val url = ApiPaths.patientNoteUrl(id)
        val result = withContext(Dispatchers.IO) {
            apiClient.delete<Unit>(url)
        }
        return if (result is ApiResponse.Success<*>) {
            Result.success(Unit)
        } else {
            ErrorMapper.mapError(result as ApiResponse.Error)
        }
    }
}
