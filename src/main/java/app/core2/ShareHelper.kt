/*
 * Builds share and email intents for the app. setShareContent must run before shareContent, which
 * reads the title and text it stored; until then both are empty. Lectures and courses get a URL
 * built from the normalized title plus a type suffix, while concept pages use their own marketing
 * URL.
 */
package app.core2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.catalog.ConceptPageInfo
import de.selvivo.android.hew.R
import de.selvivo.android.model.Course
import de.selvivo.android.model.Lecture

class ShareHelper(private val context: Context) {
    private var shareTitle: String = ""
    private var shareText: String = ""

    fun setShareContent(resource: Any?) {
        // Null or any other type throws IllegalArgumentException and leaves the previous title and
        // text in place.
        when (resource) {
            is Lecture -> {
                val lecture = resource
                shareTitle = lecture.title
                shareText = "https://www.courses.example/medical-courses/" +
                    lecture.normalizedTitle +
                    ".lecture"
            }
            is Course -> {
                val course = resource
                shareTitle = course.title
                shareText = "https://www.courses.example/medical-courses/" +
                    course.normalizedTitle +
                    ".course"
            }
            is ConceptPageInfo -> {
                val pageInfo = resource
                shareTitle = pageInfo.conceptTitle
                shareText = pageInfo.marketingUrl
            }
            else -> throw IllegalArgumentException("Share content is not recognized: Null or unhandled type")
        }
    }

    fun sendEmail(address: String) {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))

        // check if a mail app is on the device
        val emailApps = context.packageManager.queryIntentActivities(emailIntent, 0)
        if (emailApps.size > 0) context.startActivity(emailIntent)
    }

    fun shareContent() {
        // The subject and title read "<app name>: <shareTitle>". The chooser lets the user pick
        // the target app on each share.
        val title = context.getString(R.string.app_name) + ": " + shareTitle
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, shareText)
        share.putExtra(Intent.EXTRA_SUBJECT, title)
        share.putExtra(Intent.EXTRA_TITLE, title)
        context.startActivity(
            Intent.createChooser(
                share,
                context.getString(R.string.share_content_bottomsheet_title)
            )
        )
    }
}
