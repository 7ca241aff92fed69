/*
 * ViewHolder that accepts any ViewBinding and uses its root as the item view. To reach specific
 * views, callers cast getBinding() to the concrete binding class.
 */
package de.selvivo.android.module.qbank;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class QbankTopicViewHolder extends RecyclerView.ViewHolder {

    private final ViewBinding binding;

    public final ViewBinding getBinding() {
        return binding;
    }

    public QbankTopicViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
