/*
 * Fragment that lists Items in a RecyclerView inside a card and builds its view binding by hand.
 * onCreateView inflates the layout, wraps root, card and recycler in MultiLayoutBinding2 and
 * MultiRootBinding and gives the recycler a linear layout manager; showItems later puts a
 * CurriculumContentCardAdapter in learned mode on that recycler. The binding exists only between
 * onCreateView and onDestroyView, so showItems sets no adapter outside that window.
 */
package de.selvivo.android.module.spaced_repetition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.MultiLayoutBinding2
import app.ui.binding.MultiRootBinding
import androidx.viewbinding.ViewBindings.findChildViewById as findChildView
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.hew.R
import de.selvivo.android.module.home.CurriculumContentCardAdapter

class CardVideoContentFragment : Fragment() {

    /**
     * Null before onCreateView and after onDestroyView.
     */
    private var binding: MultiLayoutBinding2? = null

    fun showItems(list: List<Item>) {
        val adapter = CurriculumContentCardAdapter(requireContext(), list, null).apply {
            this.enableLearnedMode()
        }
        val mp = binding?.payload as MultiRootBinding?
        (mp?.contentView as RecyclerView?)?.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binds the layout by hand and fails with the missing view's resource name
        val root = inflater.inflate(R.layout.fragment_card_video_content, container, false)
        val card = findChildView<View>(root, R.id.video_content_card)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.video_content_card)
            )
        // The recycler is searched inside the card, not the root; a matching view of another type
        // fails the cast.
        val recycler = findChildView<View>(card, R.id.items_recycler) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + card.resources.getResourceName(R.id.items_recycler)
            )
        // The card is assumed to be a CardView and the root a FrameLayout; other types throw
        // ClassCastException.
        val cardView = card as CardView
        val content = MultiRootBinding(2, recycler, cardView)
        val binding = MultiLayoutBinding2(1, root as FrameLayout, content)

        this.binding = binding

        val mp = binding.payload as MultiRootBinding?
        (mp?.contentView as RecyclerView?)?.layoutManager = LinearLayoutManager(context)

        return this.binding?.asFrameLayout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
