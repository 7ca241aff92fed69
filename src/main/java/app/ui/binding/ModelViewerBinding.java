/*
 * Inflates the 3D model screen layout and exposes its root, the same root again as
 * containerCardView, and its progress bar. inflate performs one child lookup and throws a
 * NullPointerException naming the progressBar id if that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.selvivo.android.hew.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ModelViewerBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout containerCardView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * rootView and containerCardView receive the same object, because inflate passes the root for
     * both.
     */
    private ModelViewerBinding(@NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull ProgressBar progressBar) {
        this.rootView = relativeLayout;
        this.containerCardView = relativeLayout2;
        this.progressBar = progressBar;
    }

    @NonNull
    public static ModelViewerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // Not attached to viewGroup; the caller is responsible for adding the root to a container.
        View inflate = layoutInflater.inflate(R.layout.fragment_3_d_model, viewGroup, false);
        // The root is cast once and then used as both root and container; a layout with a
        // different root type fails here with ClassCastException.
        RelativeLayout relativeLayout = (RelativeLayout) inflate;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.progressBar);
        if (progressBar != null) {
            return new ModelViewerBinding(relativeLayout, relativeLayout, progressBar);
        }
        String resourceName = inflate.getResources().getResourceName(R.id.progressBar);
        // Reached only if the progressBar child is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
