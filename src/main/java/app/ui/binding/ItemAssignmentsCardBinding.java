/*
 * Inflates the assignments card and checks, one id at a time, that its header icon, subtitle,
 * title, items list and show-more button exist. Only the subtitle, list and button are stored; the
 * icon and title are checked and then dropped. When a check fails, the id last assigned names the
 * missing view in the thrown exception.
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

import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;

public final class ItemAssignmentsCardBinding implements ViewBinding {
    public final TextView headerSubtitle;
    public final RecyclerView itemsRecycler;
    private final CardView rootCard;
    public final Button showMoreButton;

    /**
     * The arguments come in a different order from the field declarations: the button first, then
     * the subtitle, the card and the list.
     */
    private ItemAssignmentsCardBinding(Button button, TextView textView, CardView cardView,
            RecyclerView recyclerView) {
        this.rootCard = cardView;
        this.headerSubtitle = textView;
        this.itemsRecycler = recyclerView;
        this.showMoreButton = button;
    }

    public static ItemAssignmentsCardBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.item_assignments_card, viewGroup, false);
        // id is advanced before each lookup, so when a lookup returns null it still holds that
        // view's id. For example, a missing header_title leaves id as R.id.header_title when the
        // throw runs.
        int id = R.id.header_icon;
        if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.header_icon)) != null) {
            id = R.id.header_subtitle;
            TextView textView =
                    (TextView) ViewBindings.findChildViewById(inflate, R.id.header_subtitle);
            if (textView != null) {
                id = R.id.header_title;
                if (((TextView) ViewBindings.findChildViewById(inflate, R.id.header_title))
                        != null) {
                    id = R.id.items_recycler;
                    RecyclerView recyclerView =
                            (RecyclerView) ViewBindings.findChildViewById(inflate,
                                    R.id.items_recycler);
                    if (recyclerView != null) {
                        id = R.id.show_more_button;
                        Button button =
                                (Button) ViewBindings.findChildViewById(inflate,
                                        R.id.show_more_button);
                        if (button != null) {
                            // The inflated root is cast to CardView, so the layout's top element
                            // must be a CardView.
                            return new ItemAssignmentsCardBinding(button, textView, (CardView)
                                    inflate, recyclerView);
                        }
                    }
                }
            }
        }
        // This line is reached only when some lookup returned null, so a layout missing a required
        // view fails at inflate time rather than later.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootCard;
    }
}
