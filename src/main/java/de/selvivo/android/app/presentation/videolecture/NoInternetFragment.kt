/*
 * Shows a blank placeholder layout for video lectures. Its whole content view is a single click
 * target handled by a NavigationClickListener.
 */
package de.selvivo.android.app.presentation.videolecture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import app.clicks.NavigationClickListener
import app.ui.binding.DualLayoutBinding
import de.selvivo.android.hew.R
import de.selvivo.android.ui.BaseAppFragment

class NoInternetFragment : BaseAppFragment() {

    private lateinit var binding: DualLayoutBinding

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
                R.layout.fragment_video_no_internet_blank, container, false
        )
        // The cast requires the layout's root to be a LinearLayout. The same root is passed as
        // both the container and the content view.
        binding = DualLayoutBinding(
                0, view as LinearLayout, view
        )
        return binding.linearContainer
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // binding is assigned in onCreateView, and the fragment lifecycle runs that before
        // onViewCreated, so it is initialised by this point.
        binding.contentView.setOnClickListener(
                NavigationClickListener( this, 2 )
        )
    }
}
