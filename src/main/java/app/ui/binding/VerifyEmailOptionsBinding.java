/*
 * Inflates the fragment_verify_email_options layout and checks six children in order: contact
 * support button, resend button, email text, line divider, progress container and progress bar.
 * The first missing one ends the chain with an exception naming it. Otherwise four of them become
 * fields, while the divider and progress container are only checked. getRoot and getRootLayout
 * return the RelativeLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the {@link R.layout#fragment_verify_email_options}
 * layout.
 */
public final class VerifyEmailOptionsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button contactSupportButton;

    @NonNull
    public final TextView emailText;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * The button that resends a verification email.
     */
    @NonNull
    public final Button resendEmailButton;

    /**
     * Private, so instances come only from inflate with every view non-null. Here
     * resendEmailButton comes before emailText, although it follows emailText in the field list.
     */
    private VerifyEmailOptionsBinding(@NonNull final RelativeLayout rootView, @NonNull final Button contactSupportButton, @NonNull final Button resendEmailButton, @NonNull final TextView emailText, @NonNull final ProgressBar progressBar) {
        this.rootView = rootView;
        this.contactSupportButton = contactSupportButton;
        this.resendEmailButton = resendEmailButton;
        this.emailText = emailText;
        this.progressBar = progressBar;
    }

    @NonNull
    public static VerifyEmailOptionsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent) {
        // Not attached to parent; the caller adds the root to a container.
        final View root = inflater.inflate(R.layout.fragment_verify_email_options, parent, false);
        // viewId is updated before each lookup so the exception names the view that was not found.
        // For example, if only the divider is missing, the message names R.id.line_divider.
        int viewId = R.id.action_contact_customer_support;
        final Button contactSupportButton = (Button) ViewBindings.findChildViewById(root,
                R.id.action_contact_customer_support);
        if (contactSupportButton != null) {
            viewId = R.id.action_resend_email;
            final Button resendEmailButton = (Button) ViewBindings.findChildViewById(root,
                    R.id.action_resend_email);
            if (resendEmailButton != null) {
                viewId = R.id.email;
                final TextView emailText = (TextView) ViewBindings.findChildViewById(root,
            R.id.email);
                if (emailText != null) {
                    viewId = R.id.line_divider;
                    // Only its presence is required; the divider is not kept.
                    final View lineDivider = ViewBindings.findChildViewById(root, R.id.line_divider);
                    if (lineDivider != null) {
                        viewId = R.id.progress_view;
                        // Cast to RelativeLayout, so the view at progress_view must be one; it is
                        // checked but not stored.
                        final RelativeLayout progressView =
                                (RelativeLayout) ViewBindings.findChildViewById(root, R.id.progress_view);
                        if (progressView != null) {
                            viewId = R.id.progressbar;
                            final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root,
                                    R.id.progressbar);
                            if (progressBar != null) {
                                // The root is cast to RelativeLayout, so the layout's top element
                                // must be one.
                                return new VerifyEmailOptionsBinding((RelativeLayout) root,
                                        contactSupportButton, resendEmailButton, emailText,
                                        progressBar);
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null; the message names the id held in viewId.
        final String missingId = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public final RelativeLayout getRootLayout() {
        // Returns the same view as getRoot, typed as RelativeLayout so callers need no cast.
        return rootView;
    }
}
