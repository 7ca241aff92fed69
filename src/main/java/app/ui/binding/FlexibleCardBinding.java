/*
 * Wraps two different card layouts in one type. Variant 0 is a LinearLayout with three text views,
 * and variant 1 is a CardView holding an image, a button and a text view. Each constructor fixes
 * the variant, and getRoot casts the shared root by it.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class FlexibleCardBinding implements ViewBinding {
    public final int variant;
    public final View iconView;
    private final ViewGroup root;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * In this form the icon slot holds a TextView, which is why iconView is typed as View so that
     * both forms fit.
     */
    public FlexibleCardBinding(LinearLayout root, TextView subtitleView, TextView iconView,
               TextView titleView) {
        variant = 0;
        this.root = root;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    public FlexibleCardBinding(CardView cardView, ImageView imageView, Button button, TextView textView) {
        variant = 1;
        this.root = cardView;
        this.iconView = imageView;
        // A Button is a TextView subclass, so it can fill titleView in the card form.
        this.titleView = button;
        this.subtitleView = textView;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return (LinearLayout) root;
            default:
                return (CardView) root;
        }
    }

    /**
     * This only works for variant 0, because on a CardView root the cast throws
     * ClassCastException.
     */
    public LinearLayout getLinearLayout() {
        return (LinearLayout) root;
    }

    public CardView getCardView() {
        return (CardView) root;
    }
}
