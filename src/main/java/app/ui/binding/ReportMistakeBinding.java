/*
 * Inflates the mistake report layout with no parent and builds a binding from the root
 * LinearLayout and five required children, checking each in turn. The first child that cannot be
 * found is named in a NullPointerException, so inflate either returns a complete binding or
 * throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textfield.TextInputEditText;

import org.jetbrains.annotations.NotNull;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReportMistakeBinding implements ViewBinding {
    @NotNull
    private final LinearLayout root;

    @NotNull
    public final ImageView close;

    @NotNull
    public final LinearLayoutCompat content;

    @NotNull
    public final TextInputEditText description;

    /**
     * Cast to RadioGroup, so this layout must declare one at R.id.radio_group_view; another
     * binding casts the same id to LinearLayout in its own layout.
     */
    @NotNull
    public final RadioGroup radioGroup;

    @NotNull
    public final Button submit;

    private ReportMistakeBinding(@NotNull LinearLayout root, @NotNull ImageView close,
            @NotNull LinearLayoutCompat content, @NotNull TextInputEditText description,
            @NotNull RadioGroup radioGroup, @NotNull Button submit) {
        this.root = root;
        this.close = close;
        this.content = content;
        this.description = description;
        this.radioGroup = radioGroup;
        this.submit = submit;
    }

    @Override
    @NotNull
    public View getRoot() {
        return root;
    }

    @NotNull
    public LinearLayout getRootLayout() {
        return root;
    }

    @NotNull
    public static ReportMistakeBinding inflate(@NotNull LayoutInflater layoutInflater) {
        // Detached from any parent, so the caller attaches getRoot() itself.
        View view = layoutInflater.inflate(R.layout.activity_report_mistake, null, false);
        // Each lookup passes id itself, so the id reported on failure always matches the lookup
        // that failed.
        int id = R.id.close;
        ImageView close = (ImageView) ViewBindings.findChildViewById(view, id);
        if (close != null) {
            id = R.id.content;
            LinearLayoutCompat content = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (content != null) {
                id = R.id.description;
                TextInputEditText description = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                if (description != null) {
                    id = R.id.radio_group_view;
                    RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, id);
                    if (radioGroup != null) {
                        id = R.id.submit;
                        Button submit = (Button) ViewBindings.findChildViewById(view, id);
                        if (submit != null) {
                            // The root cast throws ClassCastException if the layout's top view is
                            // not a LinearLayout.
                            return new ReportMistakeBinding(
                                    (LinearLayout) view,
                                    close,
                                    content,
                                    description,
                                    radioGroup,
                                    submit
                            );
                        }
                    }
                }
            }
        }
        // Example: if only submit is missing, id holds R.id.submit here and the message ends with
        // that entry name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
