/*
 * ViewHolder for a category row. The binding's root view becomes the item view, and the final
 * binding gives access to the row's views.
 */
package de.selvivo.android.module.qbank;

import app.ui.binding.QbankItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class QbankCategoryViewHolder extends RecyclerView.ViewHolder {

    private final QbankItemBinding binding;


    public final QbankItemBinding getBinding() {
        return binding;
    }

    public QbankCategoryViewHolder(QbankItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
