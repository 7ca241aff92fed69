/*
 * Inflates the previous-tests card and keeps its action button, header title and item list, with a
 * CardView as root. The lookups are nested, so the first absent view stops the chain; viewId then
 * names it in the thrown NullPointerException. A returned binding therefore never holds a null
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreviousTestsCardBinding implements ViewBinding {
    private final CardView root;

    public final Button actionButton;

    public final TextView headerTitle;

    public final RecyclerView itemsRecycler;

    /**
     * The root is the third argument, not the first, and inflate passes it that way.
     */
    private PreviousTestsCardBinding(
            Button actionButton,
            TextView headerTitle,
            CardView root,
            RecyclerView itemsRecycler
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.headerTitle = headerTitle;
        this.itemsRecycler = itemsRecycler;
    }

    public static PreviousTestsCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_previous_tests_card, parent, false);
        // Each id is recorded before its lookup, so the failure path reports the view that was
        // actually missing.
        int viewId = R.id.action_button;
        Button actionButton = (Button) ViewBindings.findChildViewById(view, R.id.action_button);
        if (actionButton != null) {
            viewId = R.id.header_title;
            TextView headerTitle = (TextView) ViewBindings.findChildViewById(view, R.id.header_title);
            if (headerTitle != null) {
                viewId = R.id.items_recycler;
                RecyclerView itemsRecycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.items_recycler);
                if (itemsRecycler != null) {
                    // The cast requires the layout's top element to be a CardView.
                    return new PreviousTestsCardBinding(actionButton, headerTitle, (CardView) view, itemsRecycler);
                }
            }
        }
        // For example, when the header title is missing, viewId still holds R.id.header_title
        // because the recycler lookup never ran.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
