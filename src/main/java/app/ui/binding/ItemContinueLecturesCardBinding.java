/*
 * Inflates the continue-lectures card and exposes only its browse button and items list. The
 * header icon, subtitle and title must also be present, but they are not kept. Each lookup is
 * nested inside the previous success, and the first absent view ends the checks with an exception
 * naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;

public final class ItemContinueLecturesCardBinding implements ViewBinding {
    public final Button browseButton;
    public final RecyclerView itemsRecycler;
    private final CardView root;

    private ItemContinueLecturesCardBinding(Button button, CardView cardView,
            RecyclerView recyclerView) {
        this.root = cardView;
        this.browseButton = button;
        this.itemsRecycler = recyclerView;
    }

    public static ItemContinueLecturesCardBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup) {
        // Passing false keeps the card detached from viewGroup, so the caller attaches it later.
        View inflate =
                layoutInflater.inflate(R.layout.item_continue_lectures_card, viewGroup, false);
        // id tracks the view under test. If the layout lacked header_subtitle, id would be
        // R.id.header_subtitle when the throw runs, and the button and icon checks would already
        // have passed.
        int id = R.id.continue_lectures_browse_button;
        Button button =
                (Button) ViewBindings.findChildViewById(inflate,
                        R.id.continue_lectures_browse_button);
        if (button != null) {
            id = R.id.header_icon;
            if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.header_icon)) != null) {
                id = R.id.header_subtitle;
                if (((TextView) ViewBindings.findChildViewById(inflate, R.id.header_subtitle))
                        != null) {
                    id = R.id.header_title;
                    if (((TextView) ViewBindings.findChildViewById(inflate, R.id.header_title))
                            != null) {
                        id = R.id.items_recycler;
                        RecyclerView recyclerView =
                                (RecyclerView) ViewBindings.findChildViewById(inflate,
                                        R.id.items_recycler);
                        if (recyclerView != null) {
                            // The constructor takes the button, the card and the list in that
                            // order, which differs from the order the views are checked.
                            return new ItemContinueLecturesCardBinding(button, (CardView)
                                    inflate, recyclerView);
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
