/*
 * Pairs a content view with a container that may be a LinearLayout or a ConstraintLayout, and
 * getRoot picks the cast from the integer layoutKind given at construction.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DualLayoutBinding implements ViewBinding {

    private final ViewGroup container;
    public final View contentView;
    public final int layoutKind;

    public DualLayoutBinding(int kind, View contentView, ViewGroup container) {
        this.layoutKind = kind;
        this.container = container;
        this.contentView = contentView;
    }

    @Override
    public View getRoot() {
        // Kind 0 casts to LinearLayout and any other value to ConstraintLayout, so a kind that
        // disagrees with the container's real type throws ClassCastException.
        switch (layoutKind) {
            case 0:
                return (LinearLayout) container;
            default:
                return (ConstraintLayout) container;
        }
    }

    /**
     * Casts regardless of layoutKind, so it only works when the container is a LinearLayout.
     */
    public LinearLayout getLinearContainer() {
        return (LinearLayout) container;
    }
}
