/*
 * Binds either of two layouts through one class: a linear list-row shape and the constraint-rooted
 * search results screen. Each constructor fixes layoutType and fills the same six fields, which
 * are typed as View or Object so both shapes fit. Callers read layoutType before casting those
 * fields. getRoot casts the stored group according to layoutType, and inflate always builds the
 * constraint form from fragment_search_results.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;

import de.selvivo.android.hew.R;

public final class RecyclerListBinding implements ViewBinding {

    // 0 for the linear root, 1 for the constraint root
    public final int layoutType;

    private final ViewGroup rootGroup;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * This is an ImageView for layoutType 0 and a NoResultsBinding for 1. Check layoutType before
     * casting.
     */
    @NonNull
    public final Object iconView;

    /**
     * Holds a TextView for layoutType 0 and a CoordinatorLayout for 1.
     */
    @NonNull
    public final View subtitleView;

    /**
     * Holds a CircleImageView for layoutType 0 and an IncludedContentBinding for 1.
     */
    @NonNull
    public final Object avatarView;

    /**
     * Holds an ImageView for layoutType 0 and a FrameLayout for 1.
     */
    @NonNull
    public final View actionView;

    public RecyclerListBinding(@NonNull LinearLayout rootGroup,
            @NonNull TextView titleView,
            @NonNull RecyclerView recyclerView,
            @NonNull ImageView iconView,
            @NonNull TextView subtitleView,
            @NonNull CircleImageView avatarView,
            @NonNull ImageView actionView) {
        layoutType = 0;
        this.rootGroup = rootGroup;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.avatarView = avatarView;
        this.actionView = actionView;
    }

    /**
     * The parameter order differs from the first constructor. inflate passes the coordinator
     * layout, no-results binding, container, title, recycler and included content in exactly this
     * order.
     */
    public RecyclerListBinding(@NonNull ConstraintLayout rootGroup,
            @NonNull CoordinatorLayout subtitleView,
            @NonNull NoResultsBinding iconView,
            @NonNull FrameLayout actionView,
            @NonNull TextView titleView,
            @NonNull RecyclerView recyclerView,
            @NonNull IncludedContentBinding avatarView) {
        layoutType = 1;
        this.rootGroup = rootGroup;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.actionView = actionView;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
        this.avatarView = avatarView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        switch (layoutType) {
            case 0:
                return (LinearLayout) rootGroup;

            default:
                return (ConstraintLayout) rootGroup;
        }
    }

    /**
     * Casts without checking layoutType, so calling it on a layoutType 1 binding throws
     * ClassCastException.
     */
    public LinearLayout asLinearLayout() {
        return (LinearLayout) rootGroup;
    }

    public ConstraintLayout asConstraintLayout() {
        return (ConstraintLayout) rootGroup;
    }

    /**
     * The search results list (fragment_search_results), constraint form.
     */
    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_search_results, parent, false);
        // Inflating with attachToRoot false and then adding the view by hand means the binding
        // always wraps the inflated view itself, not the parent. The parent still supplies layout
        // params when the view is not attached.
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        // Views are found with plain findViewById, and this method makes no presence checks of its
        // own. The nested bindings are built from the no_search_results_view and included_content
        // views.
        return new RecyclerListBinding((ConstraintLayout) view, view.findViewById(R.id.coordinator_layout),
                NoResultsBinding.bind(view.findViewById(R.id.no_search_results_view)),
                view.findViewById(R.id.quiz_overview_container), view.findViewById(R.id.title_view),
                view.findViewById(R.id.search_results_recycler),
                IncludedContentBinding.bind(view.findViewById(R.id.included_content)));
    }
}
