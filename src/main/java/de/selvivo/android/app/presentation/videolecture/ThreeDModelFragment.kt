/*
 * Loads a 3D scene into a card view through HumanWebController and shows a progress bar until the
 * controller reports back. When a scene code argument is present, onCreateView shows the bar and
 * starts loading. The fragment registers itself as the controller's listener, and both onFinished
 * and onReset hide the bar.
 */
package de.selvivo.android.app.presentation.videolecture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.ModelViewerBinding
import com.pelrivo.humansdk.HumanUIOptions
import com.pelrivo.humansdk.ActionCallback
import com.pelrivo.humansdk.HumanWebController

/**
 * Shows the PelriVo 3D model whose scene is passed in the "threeDModel" argument.
 */
class ThreeDModelFragment : Fragment(), ActionCallback {

    private lateinit var binding: ModelViewerBinding

    private fun hideModelLoading() {
        binding.progressBar.visibility = View.GONE
    }

    private fun loadModel(sceneCode: String) {
        val options = HashMap<HumanUIOptions, Boolean>()
        options[HumanUIOptions.all] = false

        // Needs binding to be inflated first, since the controller is built on its card view.
        val controller = HumanWebController(binding.containerCardView, options)
        controller.setListener(this)
        controller.loadScene(sceneCode)
    }

    override fun onFinished() {
        // Posted through runOnUiThread so the progress bar is changed on the UI thread, whatever
        // thread the callback runs on.
        requireActivity().runOnUiThread { hideModelLoading() }
    }

    override fun onReset() {
        requireActivity().runOnUiThread { hideModelLoading() }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = ModelViewerBinding.inflate(inflater, container)

        val model = requireArguments().getString("threeDModel")
        if (model != null) {
            binding.progressBar.visibility = View.VISIBLE
            requireActivity().runOnUiThread { loadModel(model) }
        }
        return binding.root
    }
}
