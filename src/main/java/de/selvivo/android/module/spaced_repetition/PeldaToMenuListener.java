/*
 * Popup menu listener that passes each clicked item and its fragment to
 * PeldaToQuestionFragment.onPopupItemClicked, then returns true to mark the click consumed.
 */
package de.selvivo.android.module.spaced_repetition;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class PeldaToMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final PeldaToQuestionFragment fragment;

    public PeldaToMenuListener(PeldaToQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        PeldaToQuestionFragment.onPopupItemClicked(this.fragment, item);
        return true;
    }
}
