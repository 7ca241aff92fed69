/*
 * Inflates the subscribe card and keeps its subscribe button, after checking in order the header
 * icon, subtitle, title and the button itself. The header views are required but not stored, and a
 * missing view ends the chain with a NullPointerException naming its ID.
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

public final class SubscribeCardBinding implements ViewBinding {
    private final CardView root;
    public final Button subscribeButton;

    private SubscribeCardBinding(CardView root2, Button subscribeButton2) {
        this.root = root2;
        this.subscribeButton = subscribeButton2;
    }

    /**
     * parent gives layout parameters only; nothing is attached to it.
     */
    public static SubscribeCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root2 = inflater.inflate(R.layout.item_subscribe_card, parent, false);
        // i tracks the ID being looked up; if the icon is missing, i stays R.id.header_icon and no
        // later lookup runs.
        int i = R.id.header_icon;
        if (((ImageView) ViewBindings.findChildViewById(root2, R.id.header_icon)) != null) {
            i = R.id.header_subtitle;
            if (((TextView) ViewBindings.findChildViewById(root2, R.id.header_subtitle)) != null) {
                i = R.id.header_title;
                if (((TextView) ViewBindings.findChildViewById(root2, R.id.header_title)) != null) {
                    i = R.id.subscribe_now_button;
                    Button subscribeButton2 = (Button) ViewBindings.findChildViewById(root2, R.id.subscribe_now_button);
                    if (subscribeButton2 != null) {
                        // Cast to CardView only after all four checks pass.
                        return new SubscribeCardBinding((CardView) root2, subscribeButton2);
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
