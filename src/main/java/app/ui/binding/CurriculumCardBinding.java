/*
 * Inflates the curriculum card layout and holds typed references to its browse button, header
 * texts, arrow and settings icons, and item list, with the card itself as root. The constructor is
 * private, so inflate is the only way to get an instance. It looks up each child in a fixed order
 * and either returns a fully populated binding or throws, naming the first view it could not find.
 * Fields never change after construction, and getRoot hands back the card for callers to attach to
 * a parent.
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

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CurriculumCardBinding implements ViewBinding {
    private final CardView root;

    public final Button curriculumBrowseButton;

    public final TextView headerSubtitle;

    public final TextView headerTitle;

    public final ImageView arrowDownIcon;

    public final RecyclerView itemsRecycler;

    public final ImageView settingsIcon;

    private CurriculumCardBinding(
            CardView root,
            Button curriculumBrowseButton,
            TextView headerSubtitle,
            TextView headerTitle,
            ImageView arrowDownIcon,
            RecyclerView itemsRecycler,
            ImageView settingsIcon
    ) {
        this.root = root;
        this.curriculumBrowseButton = curriculumBrowseButton;
        this.headerSubtitle = headerSubtitle;
        this.headerTitle = headerTitle;
        this.arrowDownIcon = arrowDownIcon;
        this.itemsRecycler = itemsRecycler;
        this.settingsIcon = settingsIcon;
    }

    /**
     * Passing parent with attachToParent false lets the parent supply layout params, while the
     * caller stays responsible for adding the returned root. viewId is moved forward just before
     * each lookup, so when a lookup returns null the message names exactly that id. For example,
     * if only the title is absent, viewId holds R.id.header_title when the chain falls through.
     */
    public static CurriculumCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_curriculum_card, parent, false);
        int viewId = R.id.curriculum_browse_button;
        Button curriculumBrowseButton = (Button) ViewBindings.findChildViewById(view, R.id.curriculum_browse_button);
        if (curriculumBrowseButton != null) {
            viewId = R.id.header_icon;
            // The header icon has to be present for inflation to succeed, but the binding keeps no
            // reference to it.
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, R.id.header_icon);
            if (icon != null) {
                viewId = R.id.header_subtitle;
                TextView headerSubtitle = (TextView) ViewBindings.findChildViewById(view, R.id.header_subtitle);
                if (headerSubtitle != null) {
                    viewId = R.id.header_title;
                    TextView headerTitle = (TextView) ViewBindings.findChildViewById(view, R.id.header_title);
                    if (headerTitle != null) {
                        viewId = R.id.image_arrow_down;
                        ImageView arrowDownIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.image_arrow_down);
                        if (arrowDownIcon != null) {
                            viewId = R.id.items_recycler;
                            RecyclerView itemsRecycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.items_recycler);
                            if (itemsRecycler != null) {
                                viewId = R.id.settings_icon;
                                ImageView settingsIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.settings_icon);
                                if (settingsIcon != null) {
                                    // The root cast requires the layout's top element to be a
                                    // CardView; any other root type fails here with a
                                    // ClassCastException.
                                    return new CurriculumCardBinding((CardView) view, curriculumBrowseButton, headerSubtitle, headerTitle, arrowDownIcon, itemsRecycler, settingsIcon);
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null, because every chain that completes
        // returns above.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
