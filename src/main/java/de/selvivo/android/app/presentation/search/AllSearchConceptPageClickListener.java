/*
 * Click listener that records an adapter and a row position when built, and on each click passes
 * both to AllSearchAdapter's static concept page handler; the clicked view itself is not used.
 */
package de.selvivo.android.app.presentation.search;

import android.view.View;

public final class AllSearchConceptPageClickListener implements View.OnClickListener {
    public final AllSearchAdapter adapter;
    public final int position;

    public AllSearchConceptPageClickListener(AllSearchAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AllSearchAdapter.onConceptPageButtonClick(this.adapter, this.position);
    }
}
