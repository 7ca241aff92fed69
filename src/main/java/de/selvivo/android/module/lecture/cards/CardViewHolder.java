/*
 * Wraps a DualStateBinding as a RecyclerView row, uses its root layout as the item view, and keeps
 * the binding for later access through getBinding.
 */
package de.selvivo.android.module.lecture.cards;

import app.ui.binding.DualStateBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    private final DualStateBinding binding;

    public CardViewHolder(DualStateBinding dualStateBinding) {
        super(dualStateBinding.getRootLayout());
        this.binding = dualStateBinding;
    }

    public final DualStateBinding getBinding() {
        return this.binding;
    }
}
