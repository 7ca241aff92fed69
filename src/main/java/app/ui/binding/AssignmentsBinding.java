/*
 * Inflates the assignments screen layout and gathers its widgets into public final fields for
 * callers. inflate looks up each required child in a fixed order, wraps the two included
 * sub-layouts in their own bindings, and stops at the first lookup that returns null. The int i
 * holds the id of whichever view failed, so the NullPointerException names that view's resource.
 * getRoot returns the LinearLayout at the top of the inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import de.selvivo.android.hew.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class AssignmentsBinding implements ViewBinding {

    /**
     * Top of the inflated tree; the cast in inflate requires the layout root to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton actionSort;

    /**
     * Binding of the included divider layout, built by SimpleViewBinding.bind from the view found
     * under chapter_divider.
     */
    @NonNull
    public final SimpleViewBinding chapterDivider;

    @NonNull
    public final Chip chipStatus;

    @NonNull
    public final Chip chipType;

    @NonNull
    public final ChipGroup closingChips;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final TextView headerSubtitle;

    @NonNull
    public final RecyclerView itemsRecycler;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final RelativeLayout noFilterContent;

    /**
     * Binding of the included offline layout, built from the view with id no_internet_connection.
     */
    @NonNull
    public final NoInternetBinding noInternetConnection;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final Button videoLibraryButton;

    private AssignmentsBinding(@NonNull LinearLayout linearLayout, @NonNull ImageButton imageButton, @NonNull SimpleViewBinding simpleViewBinding, @NonNull Chip chip, @NonNull Chip chip2, @NonNull ChipGroup chipGroup, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull TextView textView, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView nestedScrollView, @NonNull RelativeLayout relativeLayout, @NonNull NoInternetBinding noInternetBinding, @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar, @NonNull Button button) {
        this.rootView = linearLayout;
        this.actionSort = imageButton;
        this.chapterDivider = simpleViewBinding;
        this.chipStatus = chip;
        this.chipType = chip2;
        this.closingChips = chipGroup;
        this.contentContainer = linearLayout2;
        this.emptyView = linearLayout3;
        this.headerSubtitle = textView;
        this.itemsRecycler = recyclerView;
        this.nestedScrollView = nestedScrollView;
        this.noFilterContent = relativeLayout;
        this.noInternetConnection = noInternetBinding;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.videoLibraryButton = button;
    }

    @NonNull
    public static AssignmentsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // attachToRoot is false: viewGroup only supplies layout params, and the caller must add
        // the returned root to a container itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_assignments, viewGroup, false);
        // Tracks the id of the view that failed its lookup; every null branch overwrites it so the
        // exception below names that view. Example: if every view is found except toolbar, i
        // becomes R.id.toolbar and the message ends with toolbar's resource name.
        int i = R.id.action_sort;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(inflate, R.id.action_sort);
        if (imageButton != null) {
            // The included layout is fetched as a plain View and passed to bind only after the
            // null check.
            View chapterDividerView = ViewBindings.findChildViewById(inflate, R.id.chapter_divider);
            if (chapterDividerView == null) {
                i = R.id.chapter_divider;
            } else {
                SimpleViewBinding bind = SimpleViewBinding.bind(chapterDividerView);
                // chart_container, and empty_page further down, are required. A null result for
                // either ends inflation with the exception below.
                FrameLayout linearLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.chart_container);
                if (linearLayout == null) {
                    i = R.id.chart_container;
                } else {
                    Chip chip = (Chip) ViewBindings.findChildViewById(inflate, R.id.chip_status);
                    if (chip == null) {
                        i = R.id.chip_status;
                    } else {
                        Chip chip2 = (Chip) ViewBindings.findChildViewById(inflate, R.id.chip_type);
                        if (chip2 == null) {
                            i = R.id.chip_type;
                        } else {
                            ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(inflate, R.id.closing_chips);
                            if (chipGroup == null) {
                                i = R.id.closing_chips;
                            } else {
                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.content_container);
                                if (linearLayout2 == null) {
                                    i = R.id.content_container;
                                } else {
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.empty_page);
                                    if (imageView == null) {
                                        i = R.id.empty_page;
                                    } else {
                                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.empty_view);
                                        if (linearLayout3 == null) {
                                            i = R.id.empty_view;
                                        } else {
                                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.header_subtitle);
                                            if (textView == null) {
                                                i = R.id.header_subtitle;
                                            } else {
                                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.items_recycler);
                                                if (recyclerView == null) {
                                                    i = R.id.items_recycler;
                                                } else {
                                                    NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(inflate, R.id.nested_scroll_view);
                                                    if (nestedScrollView == null) {
                                                        i = R.id.nested_scroll_view;
                                                    } else {
                                                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.no_filter_content);
                                                        if (relativeLayout == null) {
                                                            i = R.id.no_filter_content;
                                                        } else {
                                                            View findViewInGroup = ViewBindings.findChildViewById(inflate, R.id.no_internet_connection);
                                                            if (findViewInGroup == null) {
                                                                i = R.id.no_internet_connection;
                                                            } else {
                                                                // Bound only once the included view is known to
                                                                // exist.
                                                                NoInternetBinding noInternetBinding = NoInternetBinding.bind(findViewInGroup);
                                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.progress_bar);
                                                                if (progressBar == null) {
                                                                    i = R.id.progress_bar;
                                                                } else {
                                                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(inflate, R.id.toolbar);
                                                                    if (toolbar == null) {
                                                                        i = R.id.toolbar;
                                                                    } else {
                                                                        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.video_library_button);
                                                                        if (button != null) {
                                                                            // Reached only when all seventeen lookups succeeded.
                                                                            // The inflated root is cast to LinearLayout here, so
                                                                            // a layout with a different root type throws
                                                                            // ClassCastException.
                                                                            return new AssignmentsBinding((LinearLayout) inflate, imageButton, bind, chip, chip2, chipGroup, linearLayout2, linearLayout3, textView, recyclerView, nestedScrollView, relativeLayout, noInternetBinding, progressBar, toolbar, button);
                                                                        }
                                                                        i = R.id.video_library_button;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only for a missing view, never after success; getResourceName turns the numeric id
        // into its full resource name for the message.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
