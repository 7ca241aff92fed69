/*
 * Reads the items array of a JSON response and converts it into PatientNote objects with a default
 * Gson.
 */
package de.selvivo.android.app.core.repository.patientnotes

import com.google.gson.GsonBuilder
import org.json.JSONObject
import patientnotes.PatientNote

fun getPatientNotesResult(response: JSONObject): List<PatientNote> {
    // getJSONArray throws JSONException when items is missing or not an array.
    val listStr = response.getJSONArray("items").toString()

    return GsonBuilder().create().fromJson(listStr, PatientNotesListType().type)
}
