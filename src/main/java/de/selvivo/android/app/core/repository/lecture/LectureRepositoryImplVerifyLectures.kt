/*
 * Reads the JSON string under "lectures" as a string-keyed map of booleans and passes it to
 * successHandler, and getString throws if that key is absent.
 */
package de.selvivo.android.app.core.repository.lecture

import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import org.json.JSONObject

internal suspend fun LectureRepositoryImpl.handleVerifiedLectures(
    successHandler: (Map<String, Boolean>) -> Unit,
    response: JSONObject
){
    successHandler(
        Gson().fromJson<Map<String, Boolean>>(
            response.getString("lectures"),
            object : TypeToken<Map<String, Boolean>>() {}.type
        )
    )
}
