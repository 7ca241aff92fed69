/*
 * Inflates a dropdown layout whose root is a TextInputLayout and exposes the AutoCompleteTextView
 * inside it. Only one child is required, so a single null check replaces the nested chain used for
 * larger layouts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DropdownMenuBinding implements ViewBinding {
    private final TextInputLayout root;

    public final AutoCompleteTextView dropdownInput;

    private DropdownMenuBinding(
            TextInputLayout root,
            AutoCompleteTextView dropdownInput
    ) {
        this.root = root;
        this.dropdownInput = dropdownInput;
    }

    public static DropdownMenuBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent
    ) {
        // The parent supplies layout params only; with attachToParent false, the caller attaches
        // the returned root itself.
        View view = inflater.inflate(R.layout.dropdown_menu, parent, false);
        AutoCompleteTextView dropdownInput =
                (AutoCompleteTextView) ViewBindings.findChildViewById(
                        view,
                        R.id.filled_exposed_dropdown
                );
        // Without this view the binding cannot be built, so the exception names the
        // filled_exposed_dropdown id.
        if (dropdownInput == null) {
            String missingId =
                    view.getResources().getResourceName(
                            R.id.filled_exposed_dropdown
                    );
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(missingId)
            );
        }

        // The cast assumes the layout's top element is a TextInputLayout.
        return new DropdownMenuBinding(
                (TextInputLayout) view,
                dropdownInput
        );
    }

    @Override
    public View getRoot() {
        return root;
    }
}
