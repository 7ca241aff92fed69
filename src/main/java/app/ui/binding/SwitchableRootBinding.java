/*
 * Wraps a view tree whose root is either a ScrollView or a RelativeLayout, chosen by variant,
 * together with a recycler and two untyped leading and trailing objects supplied by the caller. It
 * performs no lookups, and each typed getter casts the same stored group.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SwitchableRootBinding implements ViewBinding {
    // 0 wraps a ScrollView root, any other value a RelativeLayout root.
    public final int variant;

    private final ViewGroup contentGroup;

    public final Object leading;

    public final RecyclerView recycler;

    public final Object trailing;

    public SwitchableRootBinding(
            ViewGroup contentGroup,
            RecyclerView recycler,
            Object leading,
            Object trailing,
            int variant
    ) {
        this.variant = variant;
        this.contentGroup = contentGroup;
        this.recycler = recycler;
        this.leading = leading;
        this.trailing = trailing;
    }

    @Override
    public View getRoot() {
        // variant selects the cast, so a group whose type does not match its variant fails here
        // with a ClassCastException.
        switch (variant) {
            case 0:
                return (ScrollView) contentGroup;
            default:
                return (RelativeLayout) contentGroup;
        }
    }

    /**
     * This casts without checking variant, so it works only when the group is a RelativeLayout,
     * which is the non-zero variant case.
     */
    public RelativeLayout getRelativeRoot() {
        return (RelativeLayout) contentGroup;
    }

    /**
     * This casts without checking variant, so it works only for variant 0, when the group is a
     * ScrollView.
     */
    public ScrollView getScrollRoot() {
        return (ScrollView) contentGroup;
    }
}
