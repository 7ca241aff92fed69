/*
 * Inflates the bookmarks card and checks six views in a fixed nested order: the browse button,
 * header icon, subtitle, title, items list and subscribe view. The first absent view stops the
 * checks. The binding stores the browse button, subtitle, list and subscribe view; the header icon
 * and title are only required to exist.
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

public final class ItemBookmarksCardBinding implements ViewBinding {
    public final Button browseButton;
    public final TextView headerSubtitle;
    public final RecyclerView itemsRecycler;
    private final CardView root;
    public final TextView subscribeView;

    private ItemBookmarksCardBinding(CardView cardView, Button button, TextView textView,
            RecyclerView recyclerView, TextView textView2) {
        this.root = cardView;
        this.browseButton = button;
        this.headerSubtitle = textView;
        this.itemsRecycler = recyclerView;
        this.subscribeView = textView2;
    }

    public static ItemBookmarksCardBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.item_bookmarks_card, viewGroup, false);
        // The check starts with the browse button. Each later branch first sets id to the view it
        // is about to look up, so the exception names the first missing view even when later ones
        // are also absent.
        int id = R.id.bookmarks_browse_button;
        Button button =
                (Button) ViewBindings.findChildViewById(inflate, R.id.bookmarks_browse_button);
        if (button != null) {
            id = R.id.header_icon;
            // The header icon and header title results are only tested for null, and the binding
            // exposes no field for either of them.
            if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.header_icon)) != null) {
                id = R.id.header_subtitle;
                TextView textView =
                        (TextView) ViewBindings.findChildViewById(inflate, R.id.header_subtitle);
                if (textView != null) {
                    id = R.id.header_title;
                    if (((TextView) ViewBindings.findChildViewById(inflate, R.id.header_title))
                            != null) {
                        id = R.id.items_recycler;
                        RecyclerView recyclerView =
                                (RecyclerView) ViewBindings.findChildViewById(inflate,
                                        R.id.items_recycler);
                        if (recyclerView != null) {
                            id = R.id.subscribe_view;
                            TextView textView2 =
                                    (TextView) ViewBindings.findChildViewById(inflate,
                                            R.id.subscribe_view);
                            if (textView2 != null) {
                                // The inflated root doubles as the card, so its type must be
                                // CardView or the cast throws.
                                return new ItemBookmarksCardBinding((CardView) inflate, button,
                                        textView, recyclerView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // id holds the view whose lookup failed. For example, if the layout lacks subscribe_view,
        // every earlier check passes and id ends as R.id.subscribe_view.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
