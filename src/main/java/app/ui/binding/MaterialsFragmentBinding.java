/*
 * Holds a root view group, a layoutType tag and an untyped recycler object, and casts the root to
 * FrameLayout, LinearLayout or RelativeLayout on request. Both factories produce type 1. inflate
 * builds it from the materials fragment layout with its RecyclerView, while bind wraps an existing
 * RelativeLayout and stores that same view as the recycler. getRoot picks its cast from
 * layoutType, but the typed getters cast without checking it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBindings;

public final class MaterialsFragmentBinding implements ViewBinding {
    // 0: FrameLayout root, 2: LinearLayout root, otherwise RelativeLayout root
    public final int layoutType;
    private final ViewGroup root;
    /**
     * Object-typed, so callers cast it: a RecyclerView after inflate, and the root RelativeLayout
     * itself after bind.
     */
    public final Object recycler;

    /**
     * Only valid when the root really is a LinearLayout (type 2); on a type 1 binding the
     * RelativeLayout root makes this cast throw ClassCastException.
     */
    public LinearLayout getLinearLayout() {
        return (LinearLayout) this.root;
    }

    /**
     * Public so callers can wrap roots of any of the three kinds; i must match the root's real
     * class, or the cast in getRoot fails.
     */
    public MaterialsFragmentBinding(int i, ViewGroup root, Object recycler) {
        this.layoutType = i;
        this.root = root;
        this.recycler = recycler;
    }

    public FrameLayout getFrameLayout() {
        return (FrameLayout) this.root;
    }

    public RelativeLayout getRelativeLayout() {
        // Both branches cast the same way, so the result does not depend on layoutType.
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
                return (LinearLayout) this.root;
        }
    }

    /**
     * The book list's scan footer (listitem_book_footer, BookListAdapter): its RelativeLayout root
     * is also the recycler, the view that takes the tap.
     */
    public static MaterialsFragmentBinding bind(View root) {
        // The cast runs first, so a view that is not a RelativeLayout fails here with
        // ClassCastException.
        return new MaterialsFragmentBinding(1, (RelativeLayout) root, root);
    }

    public static MaterialsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.fragment_materials, parent, false);
        // There is only one required view, so its ID is named directly in the throw rather than
        // tracked in a variable.
        RecyclerView recycler2 = (RecyclerView) ViewBindings.findChildViewById(root, R.id.materials_recycler);
        if (recycler2 != null) {
            return new MaterialsFragmentBinding(1, (RelativeLayout) root, recycler2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.materials_recycler)));
    }
}
