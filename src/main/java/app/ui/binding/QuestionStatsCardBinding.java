/*
 * One class serves two layouts: a search card whose root is a CardView, and a curriculum row whose
 * root is a LinearLayout. Each constructor fixes layoutType (0 for the card, 1 for the row), and
 * getRoot casts the shared root to match. The two inflate methods fill the same six slots from
 * different IDs. Unlike the other bindings, these lookups use findViewById, so a missing ID leaves
 * the field null instead of throwing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import de.selvivo.android.hew.R;

import androidx.viewbinding.ViewBinding;

public final class QuestionStatsCardBinding implements ViewBinding {
    // 0: CardView root, otherwise LinearLayout root
    public final int layoutType;
    private final ViewGroup root;
    public final ImageView icon;
    /**
     * View-typed because it holds a RecyclerView in card form and an ImageView in row form; cast
     * it according to layoutType.
     */
    public final View itemsView;
    /**
     * Object-typed: a ShimmerRecyclerBinding in card form, a ProgressBar in row form.
     */
    public final Object extra;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * A Button in card form (Button extends TextView), a plain TextView in row form.
     */
    public final TextView extraText;

    /**
     * Valid only for layoutType 0.
     */
    public CardView getCardRoot() {
        return (CardView) this.root;
    }

    public QuestionStatsCardBinding(CardView root, ImageView icon2, TextView title, TextView subtitle, RecyclerView items, ShimmerRecyclerBinding extra2, Button extraText2) {
        this.layoutType = 0;
        this.root = root;
        this.icon = icon2;
        this.titleText = title;
        this.subtitleText = subtitle;
        this.itemsView = items;
        this.extra = extra2;
        this.extraText = extraText2;
    }

    /**
     * Parameter order differs from the card constructor: items and extra come before title and
     * subtitle.
     */
    public QuestionStatsCardBinding(LinearLayout root, ImageView icon2, ImageView items, ProgressBar extra2, TextView title, TextView subtitle, TextView extraText2) {
        this.layoutType = 1;
        this.root = root;
        this.icon = icon2;
        this.itemsView = items;
        this.extra = extra2;
        this.titleText = title;
        this.subtitleText = subtitle;
        this.extraText = extraText2;
    }

    /**
     * Valid only for layoutType 1.
     */
    public LinearLayout getLinearRoot() {
        return (LinearLayout) this.root;
    }

    @Override
    public final View getRoot() {
        switch (this.layoutType) {
            default:
                return (LinearLayout) this.root;
            case 0:
                return (CardView) this.root;
        }
    }

    /**
     * The search section card (item_search_card), card form.
     */
    public static QuestionStatsCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_search_card, parent, attachToParent);
        // The shimmer layout is passed twice to ShimmerRecyclerBinding, with 1 as the last
        // argument.
        ShimmerFrameLayout loading = view.findViewById(R.id.loading_view);
        // The type of each findViewById result is inferred from the constructor parameter it
        // fills, so a view of another class throws ClassCastException here.
        return new QuestionStatsCardBinding((CardView) view, view.findViewById(R.id.header_icon),
                view.findViewById(R.id.header_title), view.findViewById(R.id.header_subtitle),
                view.findViewById(R.id.items_recycler), new ShimmerRecyclerBinding(loading, loading, 1),
                view.findViewById(R.id.show_more_button));
    }

    /**
     * A row of the curriculum and library content cards (listitem_curriculum_item), linear form.
     */
    public static QuestionStatsCardBinding inflateItemRow(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.listitem_curriculum_item, parent, attachToParent);
        // Each looked-up view fills the row constructor parameter in the same position, so
        // reordering either list changes which field a view lands in.
        return new QuestionStatsCardBinding((LinearLayout) view, view.findViewById(R.id.item_arrow),
                view.findViewById(R.id.item_logo), view.findViewById(R.id.item_progress),
                view.findViewById(R.id.item_progress_text), view.findViewById(R.id.item_subline),
                view.findViewById(R.id.item_title));
    }
}
