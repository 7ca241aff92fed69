/*
 * Inflates the resources card and keeps only its action button, after checking that the header
 * icon, subtitle and title also exist. The button is looked up first, then the three header views,
 * and the first missing one ends the chain with a NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBindings;

public final class ResourcesCardBinding implements ViewBinding {
    public final Button actionButton;
    private final CardView root;

    private ResourcesCardBinding(CardView root2, Button actionButton2) {
        this.root = root2;
        this.actionButton = actionButton2;
    }

    /**
     * Inflated unattached, so the caller adds getRoot() to its container. For example, if only the
     * header subtitle is missing, i is R.id.header_subtitle at the throw.
     */
    public static ResourcesCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root2 = inflater.inflate(R.layout.item_resources_card, parent, false);
        int i = R.id.action_resources_button;
        Button actionButton2 = (Button) ViewBindings.findChildViewById(root2, R.id.action_resources_button);
        if (actionButton2 != null) {
            i = R.id.header_icon;
            // The header views are required but not stored.
            if (((ImageView) ViewBindings.findChildViewById(root2, R.id.header_icon)) != null) {
                i = R.id.header_subtitle;
                if (((TextView) ViewBindings.findChildViewById(root2, R.id.header_subtitle)) != null) {
                    i = R.id.header_title;
                    if (((TextView) ViewBindings.findChildViewById(root2, R.id.header_title)) != null) {
                        // The root is cast to CardView at the end, so a layout with another root
                        // class fails here with ClassCastException.
                        return new ResourcesCardBinding((CardView) root2, actionButton2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root2.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
