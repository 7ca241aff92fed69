/*
 * Run as a Realm write transaction, it attaches the lectures from a JSON response to a stored
 * bookmark list. It looks up the Bookmark by id, parses the response's "lectures" array into Item
 * objects with Gson, collects each item's lecture and passes them to updateLectures before saving
 * the bookmark.
 */
package de.selvivo.android.app.core.repository.bookmarks

import com.google.gson.Gson
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.model.Bookmark
import de.selvivo.android.model.Lecture
import io.realm.Realm
import org.json.JSONObject

internal class BookmarkListLecturesTransaction(private val bookmarkListId: Int, private val response: JSONObject, private val impl: BookmarksRepositoryImpl) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        val bookmarkObj =
            realm.where(Bookmark::class.java).equalTo("id", bookmarkListId).findFirst()
        // With no stored bookmark for this id, the response is ignored and nothing is written.
        if (bookmarkObj != null) {
            // JSONObject.get throws JSONException when the "lectures" key is absent, which aborts
            // the transaction.
            val lectures: List<Item> = Gson().fromJson(
                response.get("lectures").toString(),
                LecturesTypeToken().type
            )
            val lectureObj = mutableListOf<Lecture>()
            for (item in lectures) {
                lectureObj.add(item.lecture)
            }
            bookmarkObj.updateLectures(realm, lectureObj)
            realm.copyToRealmOrUpdate(bookmarkObj)
        }
    }
}
