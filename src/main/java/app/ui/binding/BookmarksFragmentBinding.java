/*
 * Inflates the bookmarks fragment layout and gathers its action button, the two empty-state texts,
 * the items recycler, the no-content container and the toolbar. The six lookups run against the
 * root in a fixed order, and each runs only after the previous one succeeded. The first lookup
 * that returns null ends the chain, and a single NullPointerException names its resource. The root
 * LinearLayout is returned from both getRootLayout and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBindings;

public final class BookmarksFragmentBinding implements ViewBinding {
    public final Button actionButton;
    public final TextView contentNoBookmarks;
    public final TextView headerNoBookmarks;
    public final RecyclerView itemsRecycler;
    public final RelativeLayout noContentView;
    private final LinearLayout root;
    public final Toolbar toolbar;

    private BookmarksFragmentBinding(LinearLayout root2, Button actionButton2, TextView contentNoBookmarks2, TextView headerNoBookmarks2, RecyclerView itemsRecycler2, RelativeLayout noContentView2, Toolbar toolbar2) {
        this.root = root2;
        this.actionButton = actionButton2;
        this.contentNoBookmarks = contentNoBookmarks2;
        this.headerNoBookmarks = headerNoBookmarks2;
        this.itemsRecycler = itemsRecycler2;
        this.noContentView = noContentView2;
        this.toolbar = toolbar2;
    }

    /**
     * Inflated unattached, so parent only supplies layout parameters. For example, if the recycler
     * exists but no_content_view does not, i was last set to R.id.no_content_view. The message
     * then reads "Missing required view with ID: " followed by that resource's full name in
     * package:type/entry form.
     */
    public static BookmarksFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root2 = inflater.inflate(R.layout.fragment_bookmarks, parent, false);
        // i is updated just before each lookup, and the nesting skips every later lookup once one
        // fails.
        int i = R.id.action_button;
        Button actionButton2 = (Button) ViewBindings.findChildViewById(root2, R.id.action_button);
        if (actionButton2 != null) {
            i = R.id.content_no_bookmarks;
            TextView contentNoBookmarks2 = (TextView) ViewBindings.findChildViewById(root2, R.id.content_no_bookmarks);
            if (contentNoBookmarks2 != null) {
                // The ID resource is spelled header_no_bookmars, and the lookup must use that
                // exact name even though the field is headerNoBookmarks.
                i = R.id.header_no_bookmars;
                TextView headerNoBookmarks2 = (TextView) ViewBindings.findChildViewById(root2, R.id.header_no_bookmars);
                if (headerNoBookmarks2 != null) {
                    i = R.id.items_recycler;
                    RecyclerView itemsRecycler2 = (RecyclerView) ViewBindings.findChildViewById(root2, R.id.items_recycler);
                    if (itemsRecycler2 != null) {
                        i = R.id.no_content_view;
                        RelativeLayout noContentView2 = (RelativeLayout) ViewBindings.findChildViewById(root2, R.id.no_content_view);
                        if (noContentView2 != null) {
                            i = R.id.toolbar_bookmarks;
                            Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(root2, R.id.toolbar_bookmarks);
                            if (toolbar2 != null) {
                                // The inflated root is cast to LinearLayout only here, so a layout
                                // with another root class throws ClassCastException instead of the
                                // missing-view error.
                                return new BookmarksFragmentBinding((LinearLayout) root2, actionButton2, contentNoBookmarks2, headerNoBookmarks2, itemsRecycler2, noContentView2, toolbar2);
                            }
                        }
                    }
                }
            }
        }
        // Single exit for all six missing-view cases; the message is the fixed prefix followed by
        // getResourceName(i).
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
