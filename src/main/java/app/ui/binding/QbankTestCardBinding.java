/*
 * Inflates a question-bank test card and exposes its action button, header icon and header texts,
 * with the CardView root returned by getRoot typed as View. inflate checks the four children in
 * order, and the first missing one aborts with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import de.selvivo.android.hew.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class QbankTestCardBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView headerIcon;

    @NonNull
    public final TextView headerSubtitle;

    @NonNull
    public final TextView headerTitle;

    /**
     * Takes the subtitle before the title; inflate passes the two text views in that order.
     */
    private QbankTestCardBinding(@NonNull CardView cardView, @NonNull Button button, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = cardView;
        this.actionButton = button;
        this.headerIcon = imageView;
        this.headerSubtitle = textView;
        this.headerTitle = textView2;
    }

    @NonNull
    public static QbankTestCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // Inflated without attaching to viewGroup, so the caller adds the card itself.
        View inflate = layoutInflater.inflate(R.layout.item_qbank_test_card, viewGroup, false);
        // i is set to the next id before each lookup, so whenever a lookup returns null, i already
        // names that view. Example: if only header_title is missing, i is R.id.header_title when
        // the exception is built.
        int i = R.id.action_button;
        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.action_button);
        if (button != null) {
            i = R.id.header_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.header_icon);
            if (imageView != null) {
                i = R.id.header_subtitle;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.header_subtitle);
                if (textView != null) {
                    i = R.id.header_title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.header_title);
                    if (textView2 != null) {
                        // The root is cast to CardView, so a layout with a different root type
                        // throws ClassCastException.
                        return new QbankTestCardBinding((CardView) inflate, button, imageView, textView, textView2);
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
