/*
 * Inflates the assignments card layout and checks that every required view exists before it builds
 * the binding. The required views are the nested area layout with its expandable text and
 * down-arrow image, the items recycler and the title. The area's views are wrapped in a
 * DualRootBinding, while the recycler and title are kept directly. The first missing view stops
 * inflate with a NullPointerException that names that view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBindings;

public final class AssignmentsCardBinding implements ViewBinding {
    public final DualRootBinding area;
    public final RecyclerView itemsRecycler;
    /**
     * Root LinearLayout; getRootLayout and getRoot both return this same object.
     */
    private final LinearLayout root;
    public final TextView title;

    private AssignmentsCardBinding(LinearLayout root, DualRootBinding area2, RecyclerView itemsRecycler2, TextView title2) {
        this.root = root;
        this.area = area2;
        this.itemsRecycler = itemsRecycler2;
        this.title = title2;
    }

    /**
     * Inflates with attachToParent false, so parent only supplies layout parameters and the caller
     * must add getRoot() to a container itself. The area's children are searched inside the area
     * view; the recycler and title are searched under the root.
     */
    public static AssignmentsCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root2 = inflater.inflate(R.layout.fragment_assignments_card, parent, false);
        // i holds the ID of the root-level view being looked up, so the outer throws name the
        // first one missing. For example, if the recycler is found but the title is not, i is
        // R.id.title when the exception is built.
        int i = R.id.area;
        View findViewInGroup = ViewBindings.findChildViewById(root2, R.id.area);
        if (findViewInGroup != null) {
            RelativeLayout area2 = (RelativeLayout) findViewInGroup;
            int i2 = R.id.expandable_text_view;
            TextView textView = (TextView) ViewBindings.findChildViewById(findViewInGroup, R.id.expandable_text_view);
            if (textView != null) {
                i2 = R.id.image_arrow_down;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(findViewInGroup, R.id.image_arrow_down);
                if (imageView != null) {
                    // area2 is passed as both of the first two arguments, with 0 as the last.
                    DualRootBinding dualRootBinding = new DualRootBinding(area2, area2, textView, imageView, 0);
                    i = R.id.items_recycler;
                    RecyclerView itemsRecycler2 = (RecyclerView) ViewBindings.findChildViewById(root2, R.id.items_recycler);
                    if (itemsRecycler2 != null) {
                        i = R.id.title;
                        TextView title2 = (TextView) ViewBindings.findChildViewById(root2, R.id.title);
                        if (title2 != null) {
                            return new AssignmentsCardBinding((LinearLayout) root2, dualRootBinding, itemsRecycler2, title2);
                        }
                    }
                    // Reached when the area and both its children were found but the recycler or
                    // the title is missing; i tells which one.
                    throw new NullPointerException("Missing required view with ID: ".concat(root2.getResources().getResourceName(i)));
                }
            }
            // A child of the nested area layout is missing
            throw new NullPointerException("Missing required view with ID: ".concat(findViewInGroup.getResources().getResourceName(i2)));
        }
        // Reached only when the area view itself is missing, so i still holds R.id.area.
        throw new NullPointerException("Missing required view with ID: ".concat(root2.getResources().getResourceName(i)));
    }

    public final LinearLayout getRootLayout() {
        return this.root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
