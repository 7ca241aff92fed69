/*
 * Lets the user pick one media variant of a lecture and hands it to the parent fragment. onAttach
 * casts the parent fragment to ItemClickListener, so the sheet has to be shown by a fragment that
 * implements it. After onCreateView inflates the binding, onViewCreated turns the "id" argument
 * into a lecture uid and observes that lecture. Tapping an item in the resulting list reports the
 * chosen Media and dismisses the sheet.
 */
package de.selvivo.android.app.presentation.videolecture

import org.koin.android.ext.android.getKoin
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ClosedCaptionsBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.Media
import io.realm.RealmList
import kotlin.LazyThreadSafetyMode

class VideoQualityBottomSheet : BottomSheetDialogFragment(), LectureItemAdapter.ItemClickListener {
    interface ItemClickListener {
        fun onMediaSelected(quality: Media)
    }

    private lateinit var mlistener: ItemClickListener
    private lateinit var binding: ClosedCaptionsBottomSheetBinding
    /**
     * The repository is fetched from Koin on first use, and synchronized lazy initialisation
     * ensures the lookup runs at most once per instance.
     */
    private val lectureRepository: LectureRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<LectureRepository>()
    }

    override fun onItemClick(data: Media, position: Int) {
        mlistener.onMediaSelected(data)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if no arguments bundle was set, and a missing "id" key yields 0.
        val lecId = requireArguments().getInt("id")
        val uid = Lecture.getLuid(lecId)
        lectureRepository.observeLecture(uid) { result: Lecture? ->
            if (result == null) return@observeLecture
            // A null lecture, or one without content or media, leaves the list unchanged.
            // Otherwise each emission installs a fresh adapter and layout manager.
            val mediaAdapter = LectureItemAdapter(
                result
                    .getLectureContent()
                    ?.getLectureMedia() as RealmList<Media>? ?: return@observeLecture, this
            )
            (binding.recycler as RecyclerView).adapter = mediaAdapter
            (binding.recycler as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mlistener = getParentFragment() as ItemClickListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ClosedCaptionsBottomSheetBinding.inflate(inflater, container)
        return binding.root
    }
}
