/*
 * Wraps a layout that holds a progress bar. The public constructor accepts any layoutType, root
 * and progress view. bind checks an existing RelativeLayout for its progressBar child and returns
 * a type 2 binding. getRoot uses layoutType to pick its cast, while getRelativeLayout and
 * getFrameLayout ignore it.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBindings;

public final class ProgressLayoutBinding implements ViewBinding {
    // 0: FrameLayout root, otherwise RelativeLayout root
    public final int layoutType;
    private final ViewGroup root;
    /**
     * Object-typed; after bind it holds the ProgressBar found under the root.
     */
    public final Object progressBar;

    public ProgressLayoutBinding(int i, ViewGroup root, Object progressView) {
        this.layoutType = i;
        this.root = root;
        this.progressBar = progressView;
    }

    public static ProgressLayoutBinding bind(View rootView) {
        // The cast runs first, so a root that is not a RelativeLayout throws ClassCastException
        // before the progress bar is checked.
        RelativeLayout relativeLayout = (RelativeLayout) rootView;
        // This lookup only tests for presence; the value that gets stored is fetched by the same
        // lookup again below.
        if (((ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar)) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progressBar)));
        }
        // Type 2, which getRoot returns through the RelativeLayout cast.
        return new ProgressLayoutBinding(2, relativeLayout, (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar));
    }

    public RelativeLayout getRelativeLayout() {
        switch (this.layoutType) {
            case 1:
                return (RelativeLayout) this.root;
            default:
                return (RelativeLayout) this.root;
        }
    }

    @Override
    public final View getRoot() {
        switch (this.layoutType) {
            case 0:
                return (FrameLayout) this.root;
            case 1:
            default:
                return (RelativeLayout) this.root;
            case 2:
                return (RelativeLayout) this.root;
        }
    }

    /**
     * Valid only when the root is a FrameLayout (type 0); on a binding built by bind it throws
     * ClassCastException.
     */
    public FrameLayout getFrameLayout() {
        return (FrameLayout) this.root;
    }
}
