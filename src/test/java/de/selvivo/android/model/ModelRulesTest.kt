/*
 * Checks the Realm model rules: Lecture.update and Course.update merging a partial server response
 * into stored rows, a stored question's lecture id, and a course's video subline text. Each test
 * opens a Realm file of its own, named after the test method, and closes it afterwards, so rows
 * from one test never reach another. Models are built unmanaged, written with copyToRealmOrUpdate,
 * and updated inside executeTransaction, where Realm allows writes.
 */
package de.selvivo.android.model

import com.google.gson.Gson
import de.selvivo.android.dao.model.quiz.QuizQuestion
import de.selvivo.android.openDefaultRealm
import io.realm.Realm
import io.realm.RealmList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {

    @get:Rule
    val testName = TestName()

    private lateinit var realm: Realm

    @Before
    fun setUp() {
        // One file per test method keeps each test's stored rows apart.
        realm = openDefaultRealm("models-${testName.methodName}.realm")
    }

    @After
    fun tearDown() {
        realm.close()
    }

    /** Captions come only from the server's JSON. */
    private fun caption(languageCode: String, url: String): Caption =
        Gson().fromJson("""{"languageCode":"$languageCode","url":"$url"}""", Caption::class.java)

    private fun <E> realmListOf(vararg items: E) = RealmList<E>().apply { addAll(items) }

    @Test
    fun lectureUpdateKeepsStoredValuesTheResponseLacksAndReplacesCaptions() {
        realm.executeTransaction { r ->
            val stored = r.copyToRealmOrUpdate(Lecture().apply {
                setUId("l_1")
                setTitle("Old title")
                setDuration(600)
                setHasVideo(false)
                savePurchasableState(PurchasableState.PURCHASABLE)
                // The first German caption carries a downloaded file's local URI, which must
                // survive the caption being replaced.
                setCaptions(realmListOf(caption("de", "https://cdn/de-1.vtt").apply { setLocalUri("file:///de.vtt") }))
                setNotes(realmListOf(Note().apply { setContent("my note") }))
            })
            // A PURCHASABLE lecture is not accessible; after the update to FREE_FOR_LOGGED_IN it
            // must be.
            assertFalse(stored.isAccessible)
            // A partial response: no title, duration 0, hasVideo at its default true, an empty note list.
            val response = Lecture().apply {
                savePurchasableState(PurchasableState.FREE_FOR_LOGGED_IN)
                setCaptions(realmListOf(caption("de", "https://cdn/de-2.vtt"), caption("en", "https://cdn/en.vtt")))
                setNotes(realmListOf<Note>())
            }
            // The update runs inside the same transaction, on the Realm that holds the stored row.
            stored.update(r, response)
        }

        val stored = realm.where(Lecture::class.java).equalTo("uId", "l_1").findFirst()!!
        assertEquals("Old title", stored.title)
        assertEquals(600, stored.duration)
        assertFalse(stored.isHasVideo)
        assertTrue(stored.isAccessible)
        assertEquals(listOf("my note"), stored.notes.map { it.content })
        // The old caption rows are gone; the re-fetched German caption keeps its downloaded file.
        assertEquals(2, realm.where(Caption::class.java).findAll().size)
        // With the first flag true, the remote URLs come back in response order; with it false,
        // only the downloaded file the German caption kept; the call with both flags true returns
        // null here.
        assertEquals(listOf("https://cdn/de-2.vtt", "https://cdn/en.vtt"), stored.getCaptionsUriList(true, false))
        assertEquals(listOf("file:///de.vtt"), stored.getCaptionsUriList(false, false))
        assertNull(stored.getCaptionsUriList(true, true))
    }

    @Test
    fun aStoredLecturesQuestionNamesItsLecture() {
        realm.executeTransaction { r ->
            r.copyToRealmOrUpdate(Lecture().apply { setUId("l_1012"); setQuestions(realmListOf(Question())) })
        }
        // The lecture was stored as "l_1012", and QuizQuestion reports its numeric part, 1012.
        val question = realm.where(Question::class.java).findFirst()!!
        // QuizQuestion is what the in-video quiz and an offline spaced repetition deck show.
        assertEquals(1012, QuizQuestion(question).lectureId)
    }

    @Test
    fun courseUpdateMergesLecturesByTheirPrefixedUid() {
        realm.executeTransaction { r ->
            r.copyToRealmOrUpdate(Course().apply {
                setUId("c_1")
                setTitle("Cardiology")
                lectures.add(Lecture().apply { setUId("l_1"); setTitle("Old"); setDuration(300) })
            })
        }
        val course = realm.where(Course::class.java).equalTo("uId", "c_1").findFirst()!!
        // Held so the test can check that the update changes this existing row instead of
        // replacing it.
        val firstLecture = course.lectures[0]

        realm.executeTransaction { r ->
            course.update(r, Course().apply {
                // The response names its lectures with bare uids "1" and "2", which the update
                // matches against stored "l_"-prefixed uids.
                lectures.add(Lecture().apply { setUId("1"); setTitle("New") })
                lectures.add(Lecture().apply { setUId("2"); setTitle("Second") })
            })
        }

        assertEquals(listOf("l_1", "l_2"), course.lectures.map { it.uId })
        assertSame(firstLecture, course.lectures[0])
        assertEquals("New", firstLecture.title)
        // The stored duration of 300 survives, because the response lecture leaves duration unset.
        assertEquals(300, firstLecture.duration)
        assertEquals("Cardiology", course.title)
        // Two lecture rows in all: l_1 is reused and only l_2 is added.
        assertEquals(2, realm.where(Lecture::class.java).findAll().size)
    }

    @Test
    fun courseVideoSublineShowsHoursOrMinutesAndFallsBackToTheLecturesDuration() {
        val context = RuntimeEnvironment.getApplication()

        // 3725 seconds is 1 hour, 2 minutes and 5 seconds, shown as "1:02 h" because it reaches an
        // hour.
        val long = Course().apply { setDuration(3725); courseDetails.lecturesCount = 3 }
        assertEquals("1:02 h / 3 videos", long.getFormattedSublineTextVideo(context))

        // With no course duration set, the lectures' 125 seconds are used, giving 2 minutes 5
        // seconds as "2:05 min"; one lecture reads "1 video", singular.
        val short = Course().apply { courseDetails.lecturesDuration = 125; courseDetails.lecturesCount = 1 }
        assertEquals("2:05 min / 1 video", short.getFormattedSublineTextVideo(context))
    }
}
