/*
 * Shows a lecture's learning objectives in a vertical list. onViewCreated subscribes to the view
 * model's LiveData before asking it to load, so each posted list reaches showLearningObjectives,
 * which builds a fresh adapter and linear layout manager every time. The lecture is picked by the
 * integer argument "lecture_uid", turned into a string key such as 42 becoming "l_42".
 */
package de.selvivo.android.app.presentation.videolecture.learningobjectives

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MaterialsFragmentBinding
import de.selvivo.android.model.LearningObjective
import de.selvivo.android.module.lecture.adapter.LearningObjectivesAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class LearningObjectivesFragment : Fragment() {

    private lateinit var binding: MaterialsFragmentBinding

    private val viewModel: LearningObjectivesViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MaterialsFragmentBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeLearningObjectives()
        // requireArguments throws if no arguments bundle was set; a missing lecture_uid reads as
        // 0, so no load starts and the list stays empty.
        val lectureUid = requireArguments().getInt("lecture_uid")
        if (lectureUid != 0) {
            viewModel.getLearningObjectives("l_$lectureUid")
        }
    }

    private fun observeLearningObjectives() {
        // Using viewLifecycleOwner ties updates to the view, so they stop once the view is
        // destroyed.
        viewModel.getLearningObjectives().observe(viewLifecycleOwner) { learningObjectives ->
            showLearningObjectives(learningObjectives)
        }
    }

    private fun showLearningObjectives(learningObjectives: List<LearningObjective>) {
        val adapter = LearningObjectivesAdapter(requireContext(), learningObjectives)
        val recyclerView = binding.recycler as RecyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }
}
