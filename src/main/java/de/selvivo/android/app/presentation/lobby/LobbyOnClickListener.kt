/*
 * Click handler that dispatches on type. With 0, it opens the results page for the last attempt of
 * an ExamAssignment from a LobbyFragment. With 1, it starts a new note. Any other value opens a
 * lecture Item through a HomeCardsAdapter. For type 1, owner is the NotesFragmentBinding and data
 * is the NotesFragment, which is the reverse of the pairing in LobbyAssignmentClickListener.
 */
package de.selvivo.android.app.presentation.lobby

import android.view.View
import app.ui.binding.NotesFragmentBinding
import de.selvivo.android.app.core.data.lobby.ExamAssignment
import de.selvivo.android.app.presentation.videolecture.notes.NotesFragment
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.dao.model.qbank.QbankItem
import de.selvivo.android.module.home.HomeCardsAdapter
import de.selvivo.android.module.qbank.QOTDWebviewActivity
import de.selvivo.android.module.qbank.model.QbankUrlType

class LobbyOnClickListener(
    val data: Any,
    val type: Int,
    val owner: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                val lobbyFragment = owner as LobbyFragment
                // Results are keyed by the last attempt id rather than the test id.
                val qbankItem = QbankItem().apply {
                    val examAssignment = data as ExamAssignment
                    id = examAssignment.lastAttemptId
                    url = examAssignment.buttonLinks.results
                }

                lobbyFragment.requireContext().startActivity(QOTDWebviewActivity.IntentFactory.createIntent(lobbyFragment.requireContext(), qbankItem, QbankUrlType.SHOW_RESULTS))
            }
            1 -> {
                NotesFragment.startNewNote(owner as NotesFragmentBinding, data as NotesFragment)
            }
            else -> {
                (owner as HomeCardsAdapter).openLecture(data as Item)
            }
        }
    }
}
