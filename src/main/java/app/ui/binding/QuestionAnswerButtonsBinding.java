/*
 * Binds an already inflated view that holds three answer buttons, checked in order: not sure,
 * right and wrong. bind does not inflate anything, so the view passed in must already be the
 * LinearLayout root of that layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;

public final class QuestionAnswerButtonsBinding implements ViewBinding {
    public final Button notSureButton;
    public final Button rightButton;
    private final LinearLayout root;
    public final Button wrongButton;

    private QuestionAnswerButtonsBinding(LinearLayout linearLayout, Button button, Button button2,
            Button button3) {
        this.root = linearLayout;
        this.notSureButton = button;
        this.rightButton = button2;
        this.wrongButton = button3;
    }

    public static QuestionAnswerButtonsBinding bind(View view) {
        // id is set before each lookup, so the exception names the first missing button. For
        // example, without the right button it reports R.id.right_button even if the wrong button
        // is also absent.
        int id = R.id.not_sure_button;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.not_sure_button);
        if (button != null) {
            id = R.id.right_button;
            Button button2 =
                    (Button) ViewBindings.findChildViewById(view, R.id.right_button);
            if (button2 != null) {
                id = R.id.wrong_button;
                Button button3 =
                        (Button) ViewBindings.findChildViewById(view, R.id.wrong_button);
                if (button3 != null) {
                    // The view is cast to LinearLayout only after all three buttons are found, so
                    // a root of another type fails here with ClassCastException.
                    return new QuestionAnswerButtonsBinding((LinearLayout) view, button, button2,
                            button3);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * Returns the same object as getRoot, but typed as LinearLayout.
     */
    public final LinearLayout getLinearLayout() {
        return this.root;
    }
}
