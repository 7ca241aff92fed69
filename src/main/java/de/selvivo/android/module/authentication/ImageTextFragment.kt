/*
 * Shows one image with a header and a body text, all read from the fragment's arguments under the
 * keys image, header and text.
 */
package de.selvivo.android.module.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import de.selvivo.android.hew.R

class ImageTextFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.container_image, container, false)
        val imageView = view.findViewById<ImageView>(R.id.image)
        val headView = view.findViewById<TextView>(R.id.header)
        val bodyView = view.findViewById<TextView>(R.id.text)

        // requireArguments throws if no arguments bundle was set. A missing header or text key
        // yields null, which leaves that TextView empty.
        imageView.setImageResource(requireArguments().getInt("image"))
        headView.text = requireArguments().getString("header")
        bodyView.text = requireArguments().getString("text")
        return view
    }
}
