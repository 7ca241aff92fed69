/*
 * Shows a bottom sheet listing a lecture's caption languages with an extra "off" entry first, and
 * records the user's pick. The lecture is looked up from the "id" argument and observed through
 * the repository, so the list is rebuilt whenever the repository reports it; null reports are
 * ignored. A selection is forwarded to the parent fragment's ItemClickListener, stored as the
 * subtitle language preference, and then the sheet dismisses itself.
 */
package de.selvivo.android.app.presentation.videolecture

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ClosedCaptionsBottomSheetBinding
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.model.Caption
import de.selvivo.android.model.Lecture
import org.koin.android.ext.android.inject
import app.core2.AppPreferences

class ClosedCaptionsBottomSheet : BottomSheetDialogFragment(), LanguageAdapter.LanguageSelectListener {

    private val lectureRepository: LectureRepository by inject()
    private val languageSettings: AppPreferences by inject()

    private lateinit var binding: ClosedCaptionsBottomSheetBinding

    private lateinit var listener: ItemClickListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lectureId = requireArguments().getInt("id")
        val lUid = Lecture.getLuid(lectureId)
        lectureRepository.observeLecture(lUid) {
            it?.let { showCaptions(it) }
        }
    }

    interface ItemClickListener {
        fun onItemClicked(question: Caption?, position: Int)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The sheet must be shown as a child of a fragment implementing ItemClickListener;
        // otherwise this cast throws when the sheet attaches.
        listener = parentFragment as ItemClickListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ClosedCaptionsBottomSheetBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onLanguageSelected(caption: Caption?, position: Int) {
        listener.onItemClicked(caption, position)
        // Position 0 is the "off" entry added in showCaptions, so it clears the preference; any
        // other position stores that caption's language code.
        when (position) {
            0 -> languageSettings.subtitlesLanguage = null
            else -> languageSettings.subtitlesLanguage = caption?.languageCode
        }
        dismiss()
    }

    private fun showCaptions(lecture: Lecture) {
        val arguments = requireArguments()
        val position = arguments.getInt("position")
        // The captions are copied into a new list so adding the "off" entry leaves the lecture's
        // own list untouched; lecture caption i ends up at position i + 1.
        val captions = ArrayList(lecture.captions as List<Caption>)
        captions.add(0, Caption().apply { languageCode = "off" })
        (binding.recycler as RecyclerView).adapter = LanguageAdapter(requireContext(), position, captions, this)
        (binding.recycler as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
    }
}
