/*
 * Wraps an already inflated view tree whose root is one of two layout types, chosen by the variant
 * code, together with a content group and two child views passed in by the caller. Nothing is
 * looked up here; the public constructor just stores what it is given.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class DualRootBinding implements ViewBinding {
    // 0 wraps a RelativeLayout root, any other value a LinearLayoutCompat root.
    public final int variant;

    private final ViewGroup root;

    public final ViewGroup contentGroup;

    public final View leadingView;

    public final View trailingView;

    public DualRootBinding(
            ViewGroup root,
            ViewGroup contentGroup,
            View leadingView,
            View trailingView,
            int variant
    ) {
        this.variant = variant;
        this.root = root;
        this.contentGroup = contentGroup;
        this.leadingView = leadingView;
        this.trailingView = trailingView;
    }

    @Override
    public View getRoot() {
        // The cast follows variant, so a RelativeLayout root paired with a non-zero variant fails
        // here with a ClassCastException.
        switch (variant) {
            case 0:
                return (RelativeLayout) root;
            default:
                return (LinearLayoutCompat) root;
        }
    }

    /**
     * This casts without checking variant, so it succeeds only when the stored root really is a
     * LinearLayoutCompat, which is the non-zero variant case.
     */
    public LinearLayoutCompat getLinearRoot() {
        return (LinearLayoutCompat) root;
    }
}
