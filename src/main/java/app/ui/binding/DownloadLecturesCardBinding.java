/*
 * Binds the download-lectures card by inflating its layout, checking five children in order and
 * keeping three of them plus the CardView root. A missing child stops inflation with a
 * NullPointerException carrying that child's resource name. As a result, any binding that exists
 * has only non-null fields.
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

public final class DownloadLecturesCardBinding implements ViewBinding {
    private final CardView root;

    public final Button browseButton;

    public final TextView subtitle;

    public final RecyclerView itemsRecycler;

    /**
     * The parameter order differs from the field order: the root comes third, and inflate passes
     * the CardView in that position.
     */
    private DownloadLecturesCardBinding(
            Button browseButton,
            TextView subtitle,
            CardView root,
            RecyclerView itemsRecycler
    ) {
        this.root = root;
        this.browseButton = browseButton;
        this.subtitle = subtitle;
        this.itemsRecycler = itemsRecycler;
    }

    public static DownloadLecturesCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_download_lectures_card, parent, false);
        int viewId = R.id.download_lectures_browse_button;
        Button browseButton = (Button) ViewBindings.findChildViewById(view, R.id.download_lectures_browse_button);
        if (browseButton != null) {
            viewId = R.id.header_icon;
            // The header icon and header title must exist, but they are only checked, not stored.
            ImageView headerIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.header_icon);
            if (headerIcon != null) {
                viewId = R.id.header_subtitle;
                TextView subtitle = (TextView) ViewBindings.findChildViewById(view, R.id.header_subtitle);
                if (subtitle != null) {
                    viewId = R.id.header_title;
                    TextView headerTitle = (TextView) ViewBindings.findChildViewById(view, R.id.header_title);
                    if (headerTitle != null) {
                        viewId = R.id.items_recycler;
                        RecyclerView itemsRecycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.items_recycler);
                        if (itemsRecycler != null) {
                            // The cast assumes the layout's top element is a CardView.
                            return new DownloadLecturesCardBinding(browseButton, subtitle, (CardView) view, itemsRecycler);
                        }
                    }
                }
            }
        }
        // viewId still holds the id of the first lookup that came back null, for example
        // R.id.items_recycler when only the list is missing.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
