/*
 * Holds the views of the closed-captions bottom sheet. inflate builds the binding from the layout
 * and checks that the recycler child exists. The public constructor lets a caller wrap any root
 * and child group directly. The variant field picks the container class that getRoot casts the
 * shared root to, so it must match the root passed in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;

public final class ClosedCaptionsBottomSheetBinding implements ViewBinding {
    public final int variant;
    public final ViewGroup recycler;
    private final ViewGroup root;

    /**
     * The caller must pass a variant that matches the root's class, because getRoot casts by
     * variant and does not check the root itself.
     */
    public ClosedCaptionsBottomSheetBinding(ViewGroup viewGroup, ViewGroup viewGroup2, int variant) {
        this.variant = variant;
        this.root = viewGroup;
        this.recycler = viewGroup2;
    }

    public static ClosedCaptionsBottomSheetBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup) {
        // Passing false inflates without attaching, so the caller decides when the root joins
        // viewGroup, while viewGroup still supplies the layout params.
        View inflate = layoutInflater.inflate(R.layout.closed_captions_bottom_sheet, viewGroup, false);
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recycler);
        if (recyclerView != null) {
            return new ClosedCaptionsBottomSheetBinding((ConstraintLayout) inflate, recyclerView, 0);
        }
        // The missing view is reported by its full resource name, so a layout without the recycler
        // names that id in the exception message.
        String resourceName = inflate.getResources().getResourceName(R.id.recycler);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        // Variant 0 is the value inflate uses. Variant 1 means a RelativeLayout root, and any
        // other value falls through to CardView.
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.root;
            case 1:
                return (RelativeLayout) this.root;
            default:
                return (CardView) this.root;
        }
    }

    public RelativeLayout getRelativeLayout() {
        return (RelativeLayout) this.root;
    }

    public ConstraintLayout getConstraintLayout() {
        return (ConstraintLayout) this.root;
    }
}
