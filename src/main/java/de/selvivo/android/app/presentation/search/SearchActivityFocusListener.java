/*
 * Focus listener that passes each focus change of its view, as the gained-or-lost flag, to
 * SearchActivity's static text input focus handler.
 */
package de.selvivo.android.app.presentation.search;

import android.view.View;

public final class SearchActivityFocusListener implements View.OnFocusChangeListener {
    public final SearchActivity activity;

    public SearchActivityFocusListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        SearchActivity.onTextInputFocusChanged(this.activity, z);
    }
}
