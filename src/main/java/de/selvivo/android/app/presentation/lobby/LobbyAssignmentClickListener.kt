/*
 * Click handler whose behaviour depends on type. With 0, data is cast to an ExamAssignment and
 * fragment to a LobbyFragment, and the QOTD web view opens for that assignment. Any other value
 * casts them to a NotesFragmentBinding and a NotesFragment and sends a note. The casts are
 * unchecked, so a mismatched pairing throws ClassCastException at click time.
 */
package de.selvivo.android.app.presentation.lobby

import android.view.View
import app.ui.binding.NotesFragmentBinding
import de.selvivo.android.app.core.data.lobby.ExamAssignment
import de.selvivo.android.app.presentation.videolecture.notes.NotesFragment
import de.selvivo.android.dao.model.qbank.QbankItem
import de.selvivo.android.module.qbank.QOTDWebviewActivity
import de.selvivo.android.module.qbank.model.QbankUrlType
import de.selvivo.android.ui.BaseAppFragment

class LobbyAssignmentClickListener(
    val data: Any,
    val fragment: BaseAppFragment,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                val lobbyFragment = fragment as LobbyFragment
                val assignment = data as ExamAssignment
                val qbankItem = QbankItem()
                // A resumable assignment reopens its last attempt through the resume link.
                // Otherwise a new attempt is created from the test id, using the start link or,
                // when that is null, the restart link.
                val urlType = if (assignment.canResume) {
                    qbankItem.id = assignment.lastAttemptId
                    qbankItem.url = assignment.buttonLinks.resume
                    QbankUrlType.RESUME_TEST
                } else {
                    qbankItem.id = assignment.testId
                    qbankItem.url = assignment.buttonLinks.start ?: assignment.buttonLinks.restart
                    QbankUrlType.CREATE_ATTEMPT_SLUG
                }
                lobbyFragment.requireContext().startActivity(QOTDWebviewActivity.IntentFactory.createIntent(lobbyFragment.requireContext(), qbankItem, urlType))
            }
            else -> {
                NotesFragment.sendNote(data as NotesFragmentBinding, fragment as NotesFragment)
            }
        }
    }
}
