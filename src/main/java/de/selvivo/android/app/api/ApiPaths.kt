package de.selvivo.android.app.api

import android.content.Context
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.hew.R
import java.util.Locale

/**
 * The API's request URLs: the base address plus a path (with its query). The base address is the setting
 * R.string.api_base_url (res/values/api_strings.xml), read through the context given, else through the application.
 */
object ApiPaths {

    val baseUrl: String
        get() = SelvivoApplication.instance.getString(R.string.api_base_url)

    /** The query the app opens its web pages with (before their "#" route): the device's language. */
    val queryParams: String
        get() = "lang=" + Locale.getDefault().language

    /** The base address read through [app], plus [path]; a leading "/" of the path is dropped. */
    fun buildUrl(app: Context, path: String): String = app.getString(R.string.api_base_url) + path.removePrefix("/")

    fun buildUrl(path: String): String = buildUrl(SelvivoApplication.instance, path)

    fun url(path: String): String = buildUrl(path)

    fun url(context: Context, path: String): String = buildUrl(context, path)

    fun apiUrl(path: String): String = buildUrl(path)

    fun apiUrl(context: Context, path: String): String = buildUrl(context, path)

    fun getAbsoluteUrl(context: Context, path: String): String = buildUrl(context, path)

    fun getApiUrl(path: String): String = buildUrl(path)

    fun buildApiUrl(path: String): String = buildUrl(path)

    fun buildAppUrl(context: Context, path: String): String = buildUrl(context, path)

    fun getApplicationApiEndpoint(context: Context, path: String): String = buildUrl(context, path)

    fun resolve(path: String): String = buildUrl(path)

    fun resolve(context: Context, path: String): String = buildUrl(context, path)

    fun resolveUrl(path: String): String = buildUrl(path)

    fun resolvePath(context: Context, path: String): String = buildUrl(context, path)

    fun toApiUrl(path: String): String = buildUrl(path)

    fun searchUrl(path: String): String = buildUrl(path)

    fun buildPath(path: String): String = buildUrl(path)

    /** Fills a path pattern such as "lectures/%s"; Locale.US keeps numbers in ASCII digits. */
    fun format(format: String, vararg args: Any?): String = String.format(Locale.US, format, *args)

    fun formatPath(format: String, vararg args: Any?): String = format(format, *args)

    /** The progress of the items named in [query], e.g. "lectures?&lectures[]=5&lectures[]=7". */
    fun buildProgressPath(context: Context, query: String): String = buildUrl(context, "progress/$query")

    fun buildQueryUrl(context: Context, query: String): String = buildProgressPath(context, query)

    fun bookmarkListUrl(context: Context, id: Int): String = buildUrl(context, "bookmark/lists/$id")

    fun buildQuizOverviewUrl(context: Context, course: String, id: Long): String =
        buildUrl(context, "quiz/overview/$course/$id.json")

    /** A scope's quiz questions of one status ("open", "due", "memorized"), as its overview counts them. */
    fun buildQuizQuestionsUrl(context: Context, scope: String, id: Long, filter: String): String =
        buildUrl(context, "quiz/questions/$scope/$id.json?filter=$filter")

    /** The user's spaced repetition deck: its reset, and one question's removal from it. */
    fun buildDeckResetUrl(context: Context): String = buildUrl(context, "quiz/spaced-repetition/reset.json")

    fun buildDeckQuestionUrl(context: Context, id: Int): String = buildUrl(context, "quiz/spaced-repetition/question/$id.json")

    /** The deck's card of a topic (0: the whole deck): its questions due today, due, overdue and long overdue. */
    fun buildDeckCardUrl(context: Context, id: Long): String = buildUrl(context, "quiz/spaced-repetition/$id/card.json")

    /** The deck's other parts of a topic: "answers" (its questions by times answered right), "trend" (answered on time), "items" (its courses). */
    fun buildDeckUrl(context: Context, id: Long, part: String): String = buildUrl(context, "quiz/spaced-repetition/$id/$part.json")

    fun buildMediaUrl(context: Context, type: String, id: Long, scope: String): String =
        buildUrl(context, "$type/$id/media/$scope")

    fun assignmentUrl(context: Context, id: Int): String = buildUrl(context, "user-assignments/$id")

    fun patientNoteUrl(id: Int): String = buildUrl("my-patient-notes/$id")

    /** The concept page shown in the web view. */
    fun conceptPageUrl(id: Int): String = buildUrl("sc/concept_page/$id")

    fun conceptPagePath(id: Int): String = conceptPageUrl(id)
}
