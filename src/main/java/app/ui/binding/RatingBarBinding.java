/*
 * Wraps an already inflated rating row: bind looks up the rating bar and its count text inside the
 * given view and keeps that view as both root and container. If either child is missing, bind
 * throws a NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.selvivo.android.hew.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class RatingBarBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextView ratingBarCount;

    /**
     * Same object as rootView; bind passes the one LinearLayout for both.
     */
    @NonNull
    public final LinearLayout ratingContainer;

    private RatingBarBinding(@NonNull LinearLayout linearLayout, @NonNull RatingBar ratingBar2, @NonNull TextView textView, @NonNull LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.ratingBar = ratingBar2;
        this.ratingBarCount = textView;
        this.ratingContainer = linearLayout2;
    }

    @NonNull
    public static RatingBarBinding bind(@NonNull View view) {
        int i = R.id.rating_bar;
        RatingBar ratingBar2 = (RatingBar) ViewBindings.findChildViewById(view, R.id.rating_bar);
        if (ratingBar2 != null) {
            // i is moved to the next id before the lookup, so a missing count view is the one
            // reported.
            i = R.id.rating_bar_count;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.rating_bar_count);
            if (textView != null) {
                // The cast comes after both lookups, so a missing child is reported before a wrong
                // root type would cause a ClassCastException.
                LinearLayout linearLayout = (LinearLayout) view;
                return new RatingBarBinding(linearLayout, ratingBar2, textView, linearLayout);
            }
        }
        // Reached only when one of the two lookups returned null.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
