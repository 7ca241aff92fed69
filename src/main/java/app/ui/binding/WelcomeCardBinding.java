/*
 * Inflates the welcome card and keeps its close button, after checking in order the play icon, the
 * close button, the welcome image and the greeting text. Only the close button ends up in a field,
 * and the first missing view produces a NullPointerException naming its ID.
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

public final class WelcomeCardBinding implements ViewBinding {
    public final Button closeButton;
    private final CardView root;

    /**
     * Only root and closeButton are assigned.
     */
    private WelcomeCardBinding(CardView root2, Button closeButton2, ImageView imageView) {
        this.root = root2;
        this.closeButton = closeButton2;
    }

    /**
     * Inflated unattached, so parent supplies layout parameters only and the caller adds getRoot()
     * to its container.
     */
    public static WelcomeCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root2 = inflater.inflate(R.layout.item_welcome_card, parent, false);
        // i follows each lookup; if only the greeting text is missing, all three earlier views
        // were found and the message names R.id.welcome_hi_text.
        int i = R.id.play_icon_image;
        if (((ImageView) ViewBindings.findChildViewById(root2, R.id.play_icon_image)) != null) {
            i = R.id.welcome_card_close_button;
            Button closeButton2 = (Button) ViewBindings.findChildViewById(root2, R.id.welcome_card_close_button);
            if (closeButton2 != null) {
                i = R.id.welcome_card_imageview;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(root2, R.id.welcome_card_imageview);
                if (imageView != null) {
                    i = R.id.welcome_hi_text;
                    if (((TextView) ViewBindings.findChildViewById(root2, R.id.welcome_hi_text)) != null) {
                        // The root is cast to CardView last, after all four views were found.
                        return new WelcomeCardBinding((CardView) root2, closeButton2, imageView);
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
