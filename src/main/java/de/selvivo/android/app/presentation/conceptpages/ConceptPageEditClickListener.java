/*
 * Click listener that calls onConceptPageClicked on its ConceptSubPageViewAdapter with the
 * position captured at creation. The position is not re-read at click time.
 */
package de.selvivo.android.app.presentation.conceptpages;

import android.view.View;

public final class ConceptPageEditClickListener implements View.OnClickListener {
    public final ConceptSubPageViewAdapter controller;
    public final int position;

    public ConceptPageEditClickListener(ConceptSubPageViewAdapter conceptSubPageViewAdapter, int i) {
        this.controller = conceptSubPageViewAdapter;
        this.position = i;
    }

    public final void onClick(View view) {
        this.controller.onConceptPageClicked(this.position);
    }
}
