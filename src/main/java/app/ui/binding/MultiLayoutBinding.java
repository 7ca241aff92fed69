/*
 * Wraps an already built root together with a content FrameLayout and a parent view group; the
 * class has no inflate or bind method of its own. The layoutType passed to the constructor picks
 * which cast getRoot applies.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class MultiLayoutBinding implements ViewBinding {
    // 0: RelativeLayout root, otherwise ConstraintLayout root
    public final int layoutType;
    private final ViewGroup root;
    public final FrameLayout content;
    /**
     * Holds whatever view group the caller passes; the binding never looks it up itself.
     */
    public final ViewGroup parent;

    /**
     * Casts without consulting layoutType, so call it only on type 0 bindings; getConstraintLayout
     * likewise needs a nonzero type.
     */
    public RelativeLayout getRelativeLayout() {
        return (RelativeLayout) this.root;
    }

    public ConstraintLayout getConstraintLayout() {
        return (ConstraintLayout) this.root;
    }

    public MultiLayoutBinding(ViewGroup root2, FrameLayout content2, ViewGroup parent2, int layoutType2) {
        this.layoutType = layoutType2;
        this.root = root2;
        this.content = content2;
        this.parent = parent2;
    }

    @Override
    public final View getRoot() {
        // Any value other than 0, including negatives, takes the ConstraintLayout cast.
        switch (this.layoutType) {
            default:
                return (ConstraintLayout) this.root;
            case 0:
                return (RelativeLayout) this.root;
        }
    }
}
