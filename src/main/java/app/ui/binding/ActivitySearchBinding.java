/*
 * Binds the updated search activity layout. inflate creates the tree without a parent and checks
 * for the app bar, pager, tab layout and toolbar in that order. On success it keeps the root and
 * the last three views. The app bar only has to exist and is not stored. The first absent view
 * stops the chain, and its resource name is reported in a NullPointerException. getRoot and a()
 * return the same root, typed as ConstraintLayout and View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;

import androidx.viewbinding.ViewBinding;

public final class ActivitySearchBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ViewPager2 searchPager;

    @NonNull
    public final TabLayout searchTabLayout;

    @NonNull
    public final Toolbar toolbar;

    private ActivitySearchBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ViewPager2 searchPager,
            @NonNull TabLayout searchTabLayout,
            @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.searchPager = searchPager;
        this.searchTabLayout = searchTabLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public final View a() {
        return rootLayout;
    }

    @NonNull
    public final ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_search_updated, null, false);
        // id is set before each lookup so the throw below names the view that failed. If only the
        // toolbar is absent, the message carries the resource name of R.id.toolbar.
        int id = R.id.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(root, R.id.appBar);
        if (appBar != null) {
            id = R.id.search_pager;
            ViewPager2 searchPager = (ViewPager2) ViewBindings.findChildViewById(root, R.id.search_pager);
            if (searchPager != null) {
                id = R.id.search_tab_layout;
                TabLayout searchTabLayout = (TabLayout) ViewBindings.findChildViewById(root, R.id.search_tab_layout);
                if (searchTabLayout != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
                    if (toolbar != null) {
                        // The cast requires the layout's top element to be a ConstraintLayout.
                        return new ActivitySearchBinding((ConstraintLayout) root, searchPager, searchTabLayout, toolbar);
                    }
                }
            }
        }

        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
