/*
 * Click listener that calls onCategoryClicked on its ConceptSubPageViewAdapter with the position
 * captured at creation. The position is not re-read when the click happens.
 */
package de.selvivo.android.app.presentation.conceptpages;

import android.view.View;

public final class ConceptPageShareClickListener implements View.OnClickListener {
    public final ConceptSubPageViewAdapter controller;
    public final int position;

    public ConceptPageShareClickListener(ConceptSubPageViewAdapter conceptSubPageViewAdapter, int i) {
        this.controller = conceptSubPageViewAdapter;
        this.position = i;
    }

    public final void onClick(View view) {
        this.controller.onCategoryClicked(this.position);
    }
}
