/*
 * ViewHolder for an assignments card. The binding's root layout becomes the item view, and the
 * binding is kept so that the card's views can be reached through getBinding.
 */
package de.selvivo.android.module.medicalcourse.adapter;

import app.ui.binding.AssignmentsCardBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class MedicalCourseViewHolder extends RecyclerView.ViewHolder {

    private AssignmentsCardBinding binding;

    public MedicalCourseViewHolder(AssignmentsCardBinding binding) {
        super(binding.getRootLayout());
        this.binding = binding;

    }

    public final AssignmentsCardBinding getBinding() {
        return binding;
    }
}
