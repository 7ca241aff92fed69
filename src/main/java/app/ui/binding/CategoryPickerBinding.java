/*
 * Holds direct references to the views of the category picker layout so callers avoid repeated
 * lookups. inflate builds the view tree without attaching it, then checks each required child in
 * turn. It either returns a binding or throws an exception naming the first missing id. getRoot
 * and getRootLayout return the same RelativeLayout whatever viewType holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the {@link R.layout#fragment_category_picker}
 * layout.
 */
public final class CategoryPickerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ViewGroup recyclerView;

    @NonNull
    public final View progressBar;

    /**
     * inflate sets this to 1. Because the constructor is public, other callers may pass any value,
     * but both getters return rootView for every value.
     */
    public final int viewType;

    public CategoryPickerBinding(@NonNull final RelativeLayout rootView, @NonNull final ViewGroup recyclerView, @NonNull final View progressBar, final int viewType) {
        this.viewType = viewType;
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    @NonNull
    public static CategoryPickerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params; the caller must add
        // the root to a container itself.
        final View root = inflater.inflate(R.layout.fragment_category_picker, parent, false);
        // viewId always holds the id currently being looked up, so a failed lookup leaves that id
        // for the exception message. For example, a missing progress view leaves viewId at
        // R.id.progress.
        int viewId = R.id.curriculum_recycler_view;
        final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root,
                R.id.curriculum_recycler_view);
        if (recyclerView != null) {
            viewId = R.id.progress;
            final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root,
                    R.id.progress);
            if (progressBar != null) {
                // The root is cast to RelativeLayout, so the layout's top-level element must be
                // one or this throws ClassCastException.
                return new CategoryPickerBinding((RelativeLayout) root, recyclerView,
                        progressBar, 1);
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // full resource name for the message.
        final String missingId = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        switch (viewType) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

    @NonNull
    public final RelativeLayout getRootLayout() {
        switch (viewType) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }
}
