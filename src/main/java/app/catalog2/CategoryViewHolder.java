/*
 * Holds a row view plus the CategoryItemBinding, which CategoryAdapter assigns right after
 * construction.
 */
package app.catalog2;

import app.ui.binding.CategoryItemBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    CategoryItemBinding binding;
    boolean bound;

    public CategoryViewHolder(View itemView) {
        super(itemView);
    }
}
