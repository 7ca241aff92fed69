/*
 * Row holder for the assignments list with two binding slots, a status-item binding and an item
 * binding. The constructor leaves both null, so the code that creates the holder must set them.
 */
package de.selvivo.android.module.home;

import app.ui.binding.AssignmentItemBinding;
import app.ui.binding.AssignmentStatusItemBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AssignmentItemViewHolder extends RecyclerView.ViewHolder {
    public AssignmentItemBinding secondaryBinding;
    public AssignmentStatusItemBinding binding;

    public AssignmentItemViewHolder(View itemView) {
        super(itemView);
    }
}
