/*
 * Inflates the articles screen layout and exposes its list as articlesRecycler, with the
 * RelativeLayout root returned by getRoot. The articles_recycler child is required; if it is
 * missing, inflate throws a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import de.selvivo.android.hew.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ArticlesBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView articlesRecycler;

    private ArticlesBinding(@NonNull RelativeLayout relativeLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = relativeLayout;
        this.articlesRecycler = recyclerView;
    }

    @NonNull
    public static ArticlesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // attachToRoot is false, so viewGroup only supplies layout params and the caller adds the
        // returned root itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_articles, viewGroup, false);
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.articles_recycler);
        if (recyclerView != null) {
            // The root is cast to RelativeLayout, so a layout with a different root type fails
            // with ClassCastException.
            return new ArticlesBinding((RelativeLayout) inflate, recyclerView);
        }
        // Turns the numeric id into its full resource name for the error message.
        String resourceName = inflate.getResources().getResourceName(R.id.articles_recycler);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
