/*
 * Wraps an already inflated rating-buttons layout. bind finds the three buttons by id under the
 * given root and keeps them with that root as a LinearLayout, which getRoot returns. The binding
 * only holds references: it neither inflates nor sets listeners.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;

/**
 * The spaced repetition rating buttons (wrong, not sure, right) under a question.
 */
public final class ContentPeldaToButtonsBinding implements ViewBinding {
    public final LinearLayout linearLayout;

    public final Button notSureButton;

    public final Button rightButton;

    public final Button wrongButton;

    private ContentPeldaToButtonsBinding(LinearLayout linearLayout, Button notSureButton,
            Button rightButton, Button wrongButton) {
        this.linearLayout = linearLayout;
        this.notSureButton = notSureButton;
        this.rightButton = rightButton;
        this.wrongButton = wrongButton;
    }

    public static ContentPeldaToButtonsBinding bind(View rootView) {
        // id is updated before each lookup, so when a lookup yields null the nested ifs fall
        // through with id still naming that view. The error then names the first one missing, in
        // the order not sure, right, wrong.
        int id = R.id.not_sure_button;
        Button notSureButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (notSureButton != null) {
            id = R.id.right_button;
            Button rightButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (rightButton != null) {
                id = R.id.wrong_button;
                Button wrongButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (wrongButton != null) {
                    // The cast throws ClassCastException if rootView is not a LinearLayout.
                    return new ContentPeldaToButtonsBinding((LinearLayout) rootView, notSureButton, rightButton, wrongButton);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return linearLayout;
    }
}
