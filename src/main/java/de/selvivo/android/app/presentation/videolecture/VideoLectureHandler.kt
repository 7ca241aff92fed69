package de.selvivo.android.app.presentation.videolecture

import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
// import com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent // R8-merged FIAM lambda, see below
import de.selvivo.android.app.core.data.videolecture.LecturePageId
import de.selvivo.android.app.core.data.videolecture.LecturePageItem
import de.selvivo.android.app.presentation.videolecture.notes.NotesSettingsActivity
import de.selvivo.android.hew.R
import de.selvivo.android.model.User
import io.realm.Realm
// import v6.H_2 // R8-merged FIAM lambdas: minified Firebase In-App Messaging internals, names lost
// import v6.W_2
// import v6.Y_2

/**
 * One class serves four callback interfaces. first and second are cast to different types in each
 * method, so an instance only works through the interface matching the values it was built with.
 */
class VideoLectureHandler(
    val first: Any?,
    val second: Any?,
) : Toolbar.OnMenuItemClickListener /* , Realm.Transaction, c9.d_2<ThickContent, Any?>, c9.e_2<W_2> */ {
    // The R8-merged roles of Firebase In-App Messaging (RxJava Function/Predicate over its minified
    // v6/z6 internals) and User's private update lambda cannot be named again; they stay commented.
    // override fun test(it: W_2): Boolean {
    //     return Y_2.b(first as Y_2?, second as z6.m_2?, it)
    // }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val pageItem = first as LecturePageItem
        val fragment = second as VideoLectureOverlayFragment
        val activity: VideoLectureActivity?

        return when (item.getItemId()) {
            R.id.action_close -> {
                // The fragment must be attached to a VideoLectureActivity, or requireActivity or
                // the cast throws.
                activity = fragment.requireActivity() as VideoLectureActivity
                activity.onBackPressedDispatcher.onBackPressed()
                // Returning true marks the close click as handled.
                true
            }

            R.id.action_settings -> {
                // Only the QUIZ and NOTES pages open a settings screen. Any other page id starts
                // nothing.
                if (pageItem.id == LecturePageId.QUIZ.id) {
                    fragment.startActivity(
                        Intent(
                            fragment.requireContext(),
                            QuizSettingsActivity::class.java
                        )
                    )
                }
                if (pageItem.id == LecturePageId.NOTES.id) {
                    fragment.startActivity(
                        Intent(
                            fragment.requireContext(),
                            NotesSettingsActivity::class.java
                        )
                    )
                }
                // Settings reports the click as unhandled even when an activity was started.
                return false
            }

            else -> return false
        }
    }

    // override fun apply(lecture: ThickContent): Any? {
    //     return H_2.e(first as H_2?, second as String?, lecture)
    // }

    // override fun execute(realm: Realm) {
    //     User.updateInTransaction(first as User?, second as User?, realm)
    // }
}
