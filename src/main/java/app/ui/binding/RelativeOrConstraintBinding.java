/*
 * Pairs a content view and an arbitrary tag object with a container that may be a RelativeLayout
 * or a ConstraintLayout; getRoot chooses the cast from layoutKind.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RelativeOrConstraintBinding implements ViewBinding {

    private final ViewGroup container;
    public final Object tag;
    public final View contentView;
    public final int layoutKind;

    public RelativeOrConstraintBinding(ViewGroup container, Object tag, View contentView, int kind) {
        this.layoutKind = kind;
        this.container = container;
        this.tag = tag;
        this.contentView = contentView;
    }

    @Override
    public View getRoot() {
        // Kind 0 casts to RelativeLayout and anything else to ConstraintLayout; a kind that
        // mismatches the container's real class throws ClassCastException.
        switch (layoutKind) {
            case 0:
                return (RelativeLayout) container;
            default:
                return (ConstraintLayout) container;
        }
    }

    /**
     * Always casts to RelativeLayout, ignoring layoutKind.
     */
    public RelativeLayout getRelativeContainer() {
        return (RelativeLayout) container;
    }
}
