/*
 * Shows a lecture's transcript in a RecyclerView and keeps it in step with the video player. A
 * change to the caption URL starts a repository fetch, and the lines it returns are posted to the
 * transcript view model's segments. Each segments update refills the adapter, adds the info box
 * and scrolls to the player's current position. Tapping a line scrolls to it and sends a
 * TranscriptSeek to the shared lecture view model. PlayerSeek events move the list only between
 * onResume and onPause.
 */
package de.selvivo.android.app.presentation.videolecture.transcript

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.google.android.material.card.MaterialCardView
import app.ui.binding.ShimmerRecyclerBinding
import de.selvivo.android.app.presentation.videolecture.LectureViewModel
import de.selvivo.android.app.presentation.videolecture.VideoLectureActivity
import de.selvivo.android.hew.R
import java.util.Locale
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.core2.AppPreferences

class TranscriptFragment : Fragment() {

    private lateinit var parentViewModel: LectureViewModel
    private val transcriptViewModel: TranscriptViewModel by viewModel()
    private val languagePreferences: AppPreferences by inject()

    private var binding: ShimmerRecyclerBinding? = null
    private lateinit var adapter: TranscriptAdapter
    private lateinit var snapHelper: LinearSnapHelper
    private lateinit var layoutManager: LinearLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lecture view model comes from the host activity, so this fragment and the player
        // share one instance; the cast fails under any host other than VideoLectureActivity.
        parentViewModel = (requireActivity() as VideoLectureActivity).lectureViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_transcript, container, false)
            ?: throw NullPointerException("rootView")
        val recyclerView = view as RecyclerView
        // The inflated root is itself the RecyclerView, so it is passed as both the root and
        // rootGroup of the binding.
        binding = ShimmerRecyclerBinding(recyclerView, recyclerView, 0)
        return view
    }

    override fun onResume() {
        super.onResume()
        // A fresh observer is registered on each resume and removed in onPause; only PlayerSeek
        // moves the list, and every other event, such as the TranscriptSeek this fragment posts,
        // falls into the empty branch.
        parentViewModel.transcript.observe(viewLifecycleOwner, CallbackObserver {
            when (it) {
                is SeekEvent.PlayerSeek -> {
                    scrollToTranscriptWithStartTime(it.to)
                }
                else -> {
                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        snapHelper = LinearSnapHelper()

        layoutManager = LinearLayoutManager(requireContext())
        // A tap scrolls the list to the line and then publishes its start time, so the player can
        // seek there.
        adapter = TranscriptAdapter {
            scrollToTranscriptWithStartTime(it.startTimeMillis)
            parentViewModel.setTranscript(SeekEvent.TranscriptSeek(it.startTimeMillis))
        }
        (binding?.rootGroup as RecyclerView?)?.run {
            adapter = this@TranscriptFragment.adapter
            layoutManager = this@TranscriptFragment.layoutManager
            snapHelper.attachToRecyclerView(this)
        }

        transcriptViewModel.segments.observe(viewLifecycleOwner, CallbackObserver {
            // setItems replaces the whole list first, so the info box is added again after every
            // segments update.
            adapter.setItems(it.toMutableList())
            adapter.addInfoBox()
            adapter.notifyDataSetChanged()

            // If the player already has a position when the data arrives, the fresh list opens at
            // the current line.
            parentViewModel.transcript.value?.let { currentTime ->
                scrollToTranscriptWithStartTime(currentTime.position)
            }
        })

        parentViewModel.captionUrl.observe(viewLifecycleOwner, CallbackObserver {
            val lectureId = parentViewModel.lectureWithSource.value?.second?.uId
            // Falls back to English when subtitles are switched off or unset
            val lang = languagePreferences.subtitlesLanguage
                .takeIf { it != "off" && !it.isNullOrEmpty() }
                ?: Locale.ENGLISH.language

            // The fetch runs only when both the lecture id and the caption URL are non-empty;
            // otherwise segments keeps its previous lines.
            if (lectureId?.isNotEmpty() == true && !it.isNullOrEmpty()) {
                transcriptViewModel.viewModelScope.launch {
                    // On success the lines go out through postValue and reach the segments
                    // observer above; on failure the stack trace is printed and the list stays as
                    // it was.
                    TranscriptViewModel.getRepository(transcriptViewModel).searchLectures(
                        it,
                        lectureId,
                        lang,
                    ).onSuccess { lines ->
                        transcriptViewModel.segments.postValue(lines)
                    }.onFailure { throwable ->
                        throwable.printStackTrace()
                    }
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the registration in onResume; without it, each resume would stack one
        // more observer on transcript.
        parentViewModel.transcript.removeObservers(viewLifecycleOwner)
    }

    private fun scrollToTranscriptWithStartTime(startTimeMillis: Long) {
        // Once the adapter resolves a start time to a row, the list smooth-scrolls there, and the
        // card is checked only after a posted layout pass, when findViewByPosition can return its
        // view.
        adapter.scrollToTime(startTimeMillis) { position ->
            (binding?.rootGroup as RecyclerView?)?.smoothScrollToPosition(position)
            binding?.rootGroup?.post {
                (layoutManager.findViewByPosition(position))?.run {
                    if (this is MaterialCardView) {
                        this.isChecked = true
                    }
                }
            }
        }
    }

    /**
     * Wraps a lambda as an Observer whose equality and hash come from that lambda, so two wrappers
     * of the same function compare equal.
     */
    private class CallbackObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun onChanged(value: T) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }
    }
}
