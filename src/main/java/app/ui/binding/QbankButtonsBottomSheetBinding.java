/*
 * Inflates the qbank_buttons_bottom_sheet layout and keeps its four text views (restart, results,
 * resume and review) alongside the ConstraintLayout root. inflate looks each child up in a fixed
 * order and stops at the first missing one, throwing an exception with that view's resource name.
 * Otherwise it hands all four views to the private constructor. getRoot and getRootLayout return
 * the same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class QbankButtonsBottomSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView restartText;
    @NonNull
    public final TextView resultsText;
    @NonNull
    public final TextView resumeText;
    @NonNull
    public final TextView reviewText;

    /**
     * Private, so inflate is the only way to build an instance, and by then every view has been
     * checked non-null.
     */
    private QbankButtonsBottomSheetBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView restartText, @NonNull final TextView resultsText, @NonNull final TextView resumeText, @NonNull final TextView reviewText) {
        this.rootView = rootView;
        this.restartText = restartText;
        this.resultsText = resultsText;
        this.resumeText = resumeText;
        this.reviewText = reviewText;
    }

    @NonNull
    public static QbankButtonsBottomSheetBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent) {
        // Not attached to parent; the parent only provides layout params, and the caller adds
        // getRoot to a container.
        final View root = inflater.inflate(R.layout.qbank_buttons_bottom_sheet, parent, false);
        // viewId tracks the id being looked up. If only review is missing, the three earlier
        // lookups pass and viewId is R.id.review when the exception is built.
        int viewId = R.id.restart;
        final TextView restartText = (TextView) ViewBindings.findChildViewById(root, R.id.restart);
        if (restartText != null) {
            viewId = R.id.results;
            final TextView resultsText = (TextView) ViewBindings.findChildViewById(root, R.id.results);
            if (resultsText != null) {
                viewId = R.id.resume;
                final TextView resumeText = (TextView) ViewBindings.findChildViewById(root, R.id.resume);
                if (resumeText != null) {
                    viewId = R.id.review;
                    final TextView reviewText = (TextView) ViewBindings.findChildViewById(root, R.id.review);
                    if (reviewText != null) {
                        // This cast requires the layout's root element to be a ConstraintLayout.
                        return new QbankButtonsBottomSheetBinding((ConstraintLayout) root,
                                restartText, resultsText, resumeText, reviewText);
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName gives the full name for the
        // message.
        final String missingId = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    public final ConstraintLayout getRootLayout() {
        return rootView;
    }
}
