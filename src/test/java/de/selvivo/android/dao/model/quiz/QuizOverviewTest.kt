package de.selvivo.android.dao.model.quiz

import app.peldato.QuizAnswersResult
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The spaced-repetition header counts: an overview read from the server (either key spelling) takes
 * each saved answer's per-item stats on top of its totals; items without stats or counts add nothing.
 */
class QuizOverviewTest {

    private val gson = Gson()

    @Test
    fun savedAnswersAddTheirCountsToTheOverview() {
        val overview = gson.fromJson("""{"memorized": 4, "due": 3, "all": 10}""", QuizOverview::class.java)
        val result = gson.fromJson(
            """{"data": {"items": [
                 {"stats": {"correct": 1, "wrong": 0}},
                 {"stats": {"wrong": 2}},
                 {"stats": null},
                 {}
               ]},
               "summary": {"questions": [{"nextRepetitionInterval": "3 days"}]}}""",
            QuizAnswersResult::class.java
        )

        overview.update(result)

        assertEquals(5, overview.correct)
        assertEquals(5, overview.wrong)
        assertEquals(0, overview.open)
        assertEquals("3 days", result.summary.questions!![0].nextRepetitionInterval)

        // The same result applied again counts again; an answer without data changes nothing.
        overview.update(result)
        overview.update(gson.fromJson("{}", QuizAnswersResult::class.java))
        assertEquals(6, overview.correct)
        assertEquals(7, overview.wrong)
    }

    @Test
    fun overviewReadsTheOtherKeySpelling() {
        val overview = gson.fromJson("""{"correct": 2, "wrong": 1, "all": 5}""", QuizOverview::class.java)
        assertEquals(3, overview.answered)
        assertEquals(2, overview.open)
    }
}
