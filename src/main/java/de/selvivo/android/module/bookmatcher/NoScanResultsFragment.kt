/*
 * Builds the empty-scan-results screen from its layout, wraps the search card and the root in a
 * SwitchableBinding, and makes a click on the binding's content view open the book list and close
 * the hosting activity.
 */
package de.selvivo.android.module.bookmatcher

import app.ui.binding.SwitchableBinding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings

import de.selvivo.android.hew.R
import de.selvivo.android.ui.BaseAppFragment

class NoScanResultsFragment: BaseAppFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_no_scan_results, container, false)
        // findChildViewById returns null when the id is absent from the inflated layout, so a
        // layout mismatch fails here with the resource name rather than later.
        val searchImageView = ViewBindings.findChildViewById<CardView>(view, R.id.open_book_page_search_image_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.open_book_page_search_image_view))
        val ui = SwitchableBinding(1, searchImageView, view as LinearLayout)

        ui.contentView.setOnClickListener {
            // The card opens the book page search (the book list) in place of the results.
            startActivity(Intent(activity, BookListActivity::class.java))
            // Finishing the host removes it from the back stack, so Back from the book list does
            // not return to this screen.
            requireActivity().finish()
        }

        return ui.root
    }
}
