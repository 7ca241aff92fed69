/*
 * Inflates the search results layout against an optional parent and collects three required
 * children: the results RecyclerView and two included views. Each included view is wrapped in its
 * own NoResultsBinding. If all three are found, they are held with the root ConstraintLayout;
 * otherwise the first one missing is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchAllBinding implements ViewBinding {
    @NotNull
    private final ConstraintLayout root;

    @NotNull
    public final RecyclerView allSearchResultsRecycler;

    /**
     * This field and startSearchView share the NoResultsBinding type but wrap different includes,
     * R.id.no_search_results_view and R.id.start_search_view.
     */
    @NotNull
    public final NoResultsBinding noSearchResults;

    @NotNull
    public final NoResultsBinding startSearchView;

    private SearchAllBinding(@NotNull ConstraintLayout root,
            @NotNull RecyclerView allSearchResultsRecycler, @NotNull NoResultsBinding noSearchResults,
            @NotNull NoResultsBinding startSearchView) {
        this.root = root;
        this.allSearchResultsRecycler = allSearchResultsRecycler;
        this.noSearchResults = noSearchResults;
        this.startSearchView = startSearchView;
    }

    @Override
    @NotNull
    public View getRoot() {
        return root;
    }

    @NotNull
    public ConstraintLayout getRootLayout() {
        return root;
    }

    @NotNull
    public static SearchAllBinding inflate(@NotNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the caller attaches the
        // returned root.
        View view = layoutInflater.inflate(R.layout.fragment_search_all, parent, false);
        int id = R.id.all_search_results_recycler;
        RecyclerView allSearchResultsRecycler = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (allSearchResultsRecycler != null) {
            id = R.id.no_search_results_view;
            View viewNoSearchResultsView = ViewBindings.findChildViewById(view, id);
            if (viewNoSearchResultsView != null) {
                // Wrapped as soon as the include is found, before start_search_view is checked.
                NoResultsBinding noSearchResults = NoResultsBinding.bind(viewNoSearchResultsView);
                id = R.id.start_search_view;
                View viewStartSearchView = ViewBindings.findChildViewById(view, id);
                if (viewStartSearchView != null) {
                    NoResultsBinding startSearchView = NoResultsBinding.bind(viewStartSearchView);
                    return new SearchAllBinding(
                            (ConstraintLayout) view, allSearchResultsRecycler, noSearchResults, startSearchView
                    );
                }
            }
        }

        // Example: if start_search_view is missing, id holds it here, after the first include has
        // already been bound.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
