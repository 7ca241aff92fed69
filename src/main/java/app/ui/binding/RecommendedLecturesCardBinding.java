/*
 * Inflates the recommended lectures card and keeps its items recycler and browse button. Before it
 * builds the binding, it requires in order the header icon, header subtitle, header title,
 * recycler and browse button. The three header views are only checked, not stored, and the first
 * missing ID is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBindings;

public final class RecommendedLecturesCardBinding implements ViewBinding {
    public final Button browseButton;
    public final RecyclerView itemsRecycler;
    private final CardView root;

    /**
     * Takes the button first and the root second, unlike the field order.
     */
    private RecommendedLecturesCardBinding(Button browseButton2, CardView root2, RecyclerView itemsRecycler2) {
        this.root = root2;
        this.itemsRecycler = itemsRecycler2;
        this.browseButton = browseButton2;
    }

    /**
     * parent supplies layout parameters only; the returned binding's root is not attached.
     */
    public static RecommendedLecturesCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root2 = inflater.inflate(R.layout.item_recommened_lectures_card, parent, false);
        // i follows each lookup; for example, if the header title is missing, the throw names
        // R.id.header_title and the recycler and button lookups never run.
        int i = R.id.header_icon;
        if (((ImageView) ViewBindings.findChildViewById(root2, R.id.header_icon)) != null) {
            i = R.id.header_subtitle;
            if (((TextView) ViewBindings.findChildViewById(root2, R.id.header_subtitle)) != null) {
                i = R.id.header_title;
                if (((TextView) ViewBindings.findChildViewById(root2, R.id.header_title)) != null) {
                    i = R.id.items_recycler;
                    RecyclerView itemsRecycler2 = (RecyclerView) ViewBindings.findChildViewById(root2, R.id.items_recycler);
                    if (itemsRecycler2 != null) {
                        i = R.id.recommended_lectures_browse_button;
                        Button browseButton2 = (Button) ViewBindings.findChildViewById(root2, R.id.recommended_lectures_browse_button);
                        if (browseButton2 != null) {
                            // The root is cast to CardView only after every lookup has succeeded.
                            return new RecommendedLecturesCardBinding(browseButton2, (CardView) root2, itemsRecycler2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root2.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
