/*
 * Click listener that captures an adapter, a position and a category object when it is created. On
 * each click it passes all three to ConceptPageExpandableAdapter.onChildClicked and ignores the
 * clicked view.
 */
package de.selvivo.android.app.presentation.conceptpages;

import android.view.View;

import catalog.ConceptPageCategories;

public final class ConceptPageClickListener implements View.OnClickListener {
    public final ConceptPageExpandableAdapter controller;
    public final ConceptPageCategories page;
    public final int position;

    public ConceptPageClickListener(ConceptPageExpandableAdapter conceptPageExpandableAdapter, int i, ConceptPageCategories categories) {
        this.controller = conceptPageExpandableAdapter;
        this.position = i;
        this.page = categories;
    }

    public final void onClick(View view) {
        ConceptPageExpandableAdapter.onChildClicked(this.controller, this.position, this.page);
    }
}
