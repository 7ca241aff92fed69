/*
 * Inflates the numeric keyboard layout with no parent and looks up each required child by id in a
 * fixed order, with one nested null check per view. When every view is found, it returns an
 * immutable holder for the root LinearLayout, the ten buttons and the delete container. The first
 * lookup that returns null ends the chain, and the id of that view is turned into the exception
 * message. Both getRoot and getRootLayout return the same root object: the first typed as View for
 * the ViewBinding interface, the second as LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.jetbrains.annotations.NotNull;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NumericKeyboardBinding implements ViewBinding {
    @NotNull
    private final LinearLayout root;

    /**
     * Each buttonN field holds the Button found under the matching R.id.buttonN; button1 to
     * button9 follow the same pattern.
     */
    @NotNull
    public final Button button0;

    @NotNull
    public final Button button1;

    @NotNull
    public final Button button2;

    @NotNull
    public final Button button3;

    @NotNull
    public final Button button4;

    @NotNull
    public final Button button5;

    @NotNull
    public final Button button6;

    @NotNull
    public final Button button7;

    @NotNull
    public final Button button8;

    @NotNull
    public final Button button9;

    /**
     * The container found under R.id.delete_container, which is kept rather than the image view
     * inside it.
     */
    @NotNull
    public final FrameLayout deleteContainer;

    private NumericKeyboardBinding(
            @NotNull LinearLayout root, @NotNull Button button0, @NotNull Button button1,
            @NotNull Button button2, @NotNull Button button3, @NotNull Button button4,
            @NotNull Button button5, @NotNull Button button6, @NotNull Button button7,
            @NotNull Button button8, @NotNull Button button9, @NotNull FrameLayout deleteContainer
    ) {
        this.root = root;
        this.button0 = button0;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.deleteContainer = deleteContainer;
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
    public static NumericKeyboardBinding inflate(@NotNull LayoutInflater layoutInflater) {
        // With a null parent and attachToRoot false, the tree comes back detached and without
        // layout params from a container, so the caller must add getRoot() to a hierarchy itself.
        View view = layoutInflater.inflate(R.layout.numeric_keyboard, null, false);
        // id always holds the id of the lookup in progress, so when a check fails it names exactly
        // the missing view; each assignment must stay before its lookup.
        int id = R.id.button0;
        Button button0 = (Button) ViewBindings.findChildViewById(view, id);
        if (button0 != null) {
            id = R.id.button1;
            Button button1 = (Button) ViewBindings.findChildViewById(view, id);
            if (button1 != null) {
                id = R.id.button2;
                Button button2 = (Button) ViewBindings.findChildViewById(view, id);
                if (button2 != null) {
                    id = R.id.button3;
                    Button button3 = (Button) ViewBindings.findChildViewById(view, id);
                    if (button3 != null) {
                        id = R.id.button4;
                        Button button4 = (Button) ViewBindings.findChildViewById(view, id);
                        if (button4 != null) {
                            id = R.id.button5;
                            Button button5 = (Button) ViewBindings.findChildViewById(view, id);
                            if (button5 != null) {
                                id = R.id.button6;
                                Button button6 = (Button) ViewBindings.findChildViewById(view, id);
                                if (button6 != null) {
                                    id = R.id.button7;
                                    Button button7 = (Button) ViewBindings.findChildViewById(view, id);
                                    if (button7 != null) {
                                        id = R.id.button8;
                                        Button button8 = (Button) ViewBindings.findChildViewById(view, id);
                                        if (button8 != null) {
                                            id = R.id.button9;
                                            Button button9 = (Button) ViewBindings.findChildViewById(view, id);
                                            if (button9 != null) {
                                                id = R.id.delete_container;
                                                FrameLayout deleteContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                if (deleteContainer != null) {
                                                    // The image view must also be present for the
                                                    // keyboard to inflate; a missing one reports
                                                    // R.id.delete_image_view.
                                                    id = R.id.delete_image_view;
                                                    ImageView deleteImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                                    if (deleteImageView != null) {
                                                        // Casting the root throws ClassCastException if the
                                                        // layout's top view is not a LinearLayout.
                                                        return new NumericKeyboardBinding(
                                                                (LinearLayout) view, button0, button1, button2,
                                                                button3, button4, button5, button6, button7,
                                                                button8, button9, deleteContainer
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
        // getResourceName returns the full package:type/entry name. For example, if button3 is
        // missing, the chain stops with id at R.id.button3 and the message ends in its id/button3
        // entry.
        String missingId = view.getResources().getResourceName(id);
        // inflate never returns null: either every required view is found, or this exception is
        // thrown.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
