/*
 * Inflates the registration layout with no parent and checks its required views in a fixed order,
 * one nested null test per view. Two of those views are included sublayouts, bound through
 * LoginStatusBinding and ProgressLayoutBinding. When all are present, it returns a binding that
 * holds the root ConstraintLayout, the email action view, the version text and the email form. The
 * first missing view ends inflation with a NullPointerException naming that view's resource entry.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import org.jetbrains.annotations.NotNull;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegisterBinding implements ViewBinding {
    @NotNull
    private final ConstraintLayout root;

    /**
     * Found under R.id.action_button_email and cast to TextView, so any TextView subclass in the
     * layout fits.
     */
    @NotNull
    public final TextView actionButtonEmail;

    /**
     * MaterialTextView found under R.id.authentication_screen_version_text_view; any other type at
     * that id throws ClassCastException in inflate.
     */
    @NotNull
    public final MaterialTextView authenticationScreenVersion;

    /**
     * LinearLayoutCompat found under R.id.email_authentication_form.
     */
    @NotNull
    public final LinearLayoutCompat emailAuthenticationForm;

    private RegisterBinding(@NotNull ConstraintLayout root, @NotNull TextView actionButtonEmail,
            @NotNull MaterialTextView authenticationScreenVersion,
            @NotNull LinearLayoutCompat emailAuthenticationForm) {
        this.root = root;
        this.actionButtonEmail = actionButtonEmail;
        this.authenticationScreenVersion = authenticationScreenVersion;
        this.emailAuthenticationForm = emailAuthenticationForm;
    }

    @Override
    @NotNull
    public View getRoot() {
        return root;
    }

    @NotNull
    public ConstraintLayout getRootLayout() {
        return root;
    }

    @NotNull
    public static RegisterBinding inflate(@NotNull LayoutInflater layoutInflater) {
        // With a null parent, no container supplies layout params for the root, and the tree is
        // returned unattached for the caller to place.
        View view = layoutInflater.inflate(R.layout.activity_register, null, false);
        // id is updated before each lookup so the final throw names the first view not found;
        // lookups pass the constant directly, so both must change together.
        int id = R.id.accept_agreement_checkbox;
        CheckBox acceptAgreementCheckbox = (CheckBox) ViewBindings.findChildViewById(view, R.id.accept_agreement_checkbox);
        if (acceptAgreementCheckbox != null) {
            id = R.id.action_button_email;
            TextView actionButtonEmail = (TextView) ViewBindings.findChildViewById(view, R.id.action_button_email);
            if (actionButtonEmail != null) {
                id = R.id.action_button_facebook;
                TextView actionButtonFacebook = (TextView) ViewBindings.findChildViewById(view, R.id.action_button_facebook);
                if (actionButtonFacebook != null) {
                    // The root is cast here, mid-chain: a root that is not a ConstraintLayout
                    // fails with ClassCastException before the remaining views are checked, even
                    // if one of them is also missing.
                    ConstraintLayout root = (ConstraintLayout) view;
                    id = R.id.authentication_button;
                    Button authenticationButton = (Button) ViewBindings.findChildViewById(view, R.id.authentication_button);
                    if (authenticationButton != null) {
                        id = R.id.authentication_buttons_view;
                        LinearLayout authenticationButtonsView = (LinearLayout) ViewBindings.findChildViewById(view, R.id.authentication_buttons_view);
                        if (authenticationButtonsView != null) {
                            id = R.id.authentication_form;
                            ScrollView authenticationForm = (ScrollView) ViewBindings.findChildViewById(view, R.id.authentication_form);
                            if (authenticationForm != null) {
                                id = R.id.authentication_screen_version_text_view;
                                MaterialTextView authenticationScreenVersion = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.authentication_screen_version_text_view);
                                if (authenticationScreenVersion != null) {
                                    id = R.id.authentication_status;
                                    View viewAuthenticationStatus = ViewBindings.findChildViewById(view, R.id.authentication_status);
                                    if (viewAuthenticationStatus != null) {
                                        // The include is bound as soon as it is found, before
                                        // email and the later views are checked.
                                        LoginStatusBinding authenticationStatus = LoginStatusBinding.bind(viewAuthenticationStatus);
                                        id = R.id.email;
                                        EditText email = (EditText) ViewBindings.findChildViewById(view, R.id.email);
                                        if (email != null) {
                                            id = R.id.email_authentication_form;
                                            LinearLayoutCompat emailAuthenticationForm = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.email_authentication_form);
                                            if (emailAuthenticationForm != null) {
                                                id = R.id.name;
                                                EditText name = (EditText) ViewBindings.findChildViewById(view, R.id.name);
                                                if (name != null) {
                                                    id = R.id.password;
                                                    EditText password = (EditText) ViewBindings.findChildViewById(view, R.id.password);
                                                    if (password != null) {
                                                        id = R.id.progress;
                                                        View viewProgress = ViewBindings.findChildViewById(view, R.id.progress);
                                                        if (viewProgress != null) {
                                                            // Bound the same way as the status include, right
                                                            // after its view is found.
                                                            ProgressLayoutBinding progress = ProgressLayoutBinding.bind(viewProgress);
                                                            id = R.id.term_of_use_link;
                                                            TextView termOfUseLink = (TextView) ViewBindings.findChildViewById(view, R.id.term_of_use_link);
                                                            if (termOfUseLink != null) {
                                                                // Reached only when every view in the chain, from
                                                                // the agreement checkbox to the terms link, was
                                                                // found.
                                                                return new RegisterBinding(
                                                                        root, actionButtonEmail, authenticationScreenVersion,
                                                                        emailAuthenticationForm
                                                                );
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
        // Example: if email is absent, id was last set to R.id.email, so the message ends with
        // that entry, and name, password and the later views are never looked up.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
}
