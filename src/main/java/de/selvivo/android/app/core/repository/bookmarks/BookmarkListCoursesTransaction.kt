/*
 * Run as a Realm write transaction, it attaches the courses from a JSON response to a stored
 * bookmark list. It looks up the Bookmark by id, parses the response's "courses" array into Item
 * objects with Gson, collects each item's course and passes them to updateCourses before saving
 * the bookmark.
 */
package de.selvivo.android.app.core.repository.bookmarks

import com.google.gson.Gson
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.model.Bookmark
import de.selvivo.android.model.Course
import io.realm.Realm
import org.json.JSONObject

internal class BookmarkListCoursesTransaction(private val bookmarkListId: Int, private val response: JSONObject, private val impl: BookmarksRepositoryImpl) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        val bookmarkObj =
            realm.where(Bookmark::class.java).equalTo("id", bookmarkListId).findFirst()
        // With no stored bookmark for this id, the response is ignored and nothing is written.
        if (bookmarkObj != null) {
            // JSONObject.get throws JSONException when the "courses" key is absent, which aborts
            // the transaction.
            val courses: List<Item> = Gson().fromJson(
                response.get("courses").toString(),
                CoursesTypeToken().type
            )
            val courseObj = mutableListOf<Course>()
            for (item in courses) {
                courseObj.add(item.course)
            }
            bookmarkObj.updateCourses(realm, courseObj)
            realm.copyToRealmOrUpdate(bookmarkObj)
        }
    }
}
