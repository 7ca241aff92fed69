/*
 * Wraps a SwitchableBinding as a RecyclerView row, using its relative container as the item view.
 */
package de.selvivo.android.module.lecture.cards;

import app.ui.binding.SwitchableBinding;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EditableCardViewHolder extends RecyclerView.ViewHolder {

    private final SwitchableBinding binding;

    public EditableCardViewHolder(SwitchableBinding switchableBinding) {
        super(switchableBinding.getRelativeContainer());
        this.binding = switchableBinding;
    }

    /**
     * Casts contentView to TextView before clearing focus. If the binding's contentView is not a
     * TextView, this throws ClassCastException.
     */
    public final void clearTextFocus() {
        ((TextView) this.binding.contentView).clearFocus();
    }

    public final SwitchableBinding getBinding() {
        return this.binding;
    }
}
