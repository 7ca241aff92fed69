/*
 * Inflates the layout for resetting a spaced repetition deck against an optional parent and checks
 * four required children in order before wrapping them with the root RelativeLayout. The first
 * child that cannot be found is named in a NullPointerException; otherwise the binding exposes the
 * two action buttons, the notifications row and the progress bar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ResetPeldaToDeckBinding implements ViewBinding {
    @NotNull
    private final RelativeLayout root;

    @NotNull
    public final Button actionOpenSettings;

    /**
     * Held under this name but found by R.id.action_reset_desk.
     */
    @NotNull
    public final Button actionResetDeck;

    @NotNull
    public final LinearLayout manageNotifications;

    /**
     * A ProgressBar here, while RegisterBinding binds an included layout under the same progress
     * id; each cast follows its own layout.
     */
    @NotNull
    public final ProgressBar progress;

    private ResetPeldaToDeckBinding(@NotNull RelativeLayout root,
            @NotNull Button actionOpenSettings,
            @NotNull Button actionResetDeck,
            @NotNull LinearLayout manageNotifications,
            @NotNull ProgressBar progress) {
        this.root = root;
        this.actionOpenSettings = actionOpenSettings;
        this.actionResetDeck = actionResetDeck;
        this.manageNotifications = manageNotifications;
        this.progress = progress;
    }

    @Override
    @NotNull
    public View getRoot() {
        return root;
    }

    @NotNull
    public RelativeLayout getRootLayout() {
        return root;
    }

    @NotNull
    public static ResetPeldaToDeckBinding inflate(@NotNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent) {
        // parent only supplies layout params because attachToRoot is false; the caller still adds
        // the root to a hierarchy.
        View view = layoutInflater.inflate(R.layout.fragment_reset_spaced_repetition_deck, parent, false);
        int id = R.id.action_open_settings;
        Button actionOpenSettings = (Button) ViewBindings.findChildViewById(view, id);
        if (actionOpenSettings != null) {
            id = R.id.action_reset_desk;
            Button actionResetDeck = (Button) ViewBindings.findChildViewById(view, id);
            if (actionResetDeck != null) {
                id = R.id.manage_notifications;
                LinearLayout manageNotifications = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (manageNotifications != null) {
                    id = R.id.progress;
                    ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, id);
                    if (progress != null) {
                        return new ResetPeldaToDeckBinding(
                                (RelativeLayout) view,
                                actionOpenSettings,
                                actionResetDeck,
                                manageNotifications,
                                progress
                        );
                    }
                }
            }
        }

        // Example: if manage_notifications is absent, id holds that entry's id, and progress is
        // never looked up.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
}
