/*
 * Holds a list container that is either a RecyclerView or a ShimmerFrameLayout, with viewType
 * selecting which class getRoot casts it to.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ShimmerRecyclerBinding implements ViewBinding {
    /**
     * The root view: a RecyclerView for view type 0, otherwise a ShimmerFrameLayout.
     */
    private final ViewGroup container;

    /**
     * Stored as given; no method here reads it.
     */
    public final ViewGroup rootGroup;

    public final int viewType;

    /**
     * viewType must match the container's real class, or getRoot throws ClassCastException.
     */
    public ShimmerRecyclerBinding(ViewGroup container, ViewGroup rootGroup, int viewType) {
        this.viewType = viewType;
        this.container = container;
        this.rootGroup = rootGroup;
    }

    @Override
    public View getRoot() {
        switch (viewType) {
            case 0:
                return (RecyclerView) container;
                default:
                    return (ShimmerFrameLayout) container;
        }
    }

    /**
     * Casts unconditionally, so this works only when the container is a ShimmerFrameLayout.
     */
    public ShimmerFrameLayout getShimmerFrameLayout() {
        return (ShimmerFrameLayout) container;
    }
}
