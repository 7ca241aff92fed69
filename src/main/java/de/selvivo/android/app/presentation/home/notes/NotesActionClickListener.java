/*
 * Shared click listener that routes a click to one of four handlers on different screens, chosen
 * by an integer type given at creation. The owner and item fields are untyped and are cast to
 * whatever classes that type expects.
 */
package de.selvivo.android.app.presentation.home.notes;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import de.selvivo.android.model.Bookmark;
import de.selvivo.android.module.bookmarks.adapter.SelectBookmarkListAdapter;
import de.selvivo.android.module.freetrial.FreeTrialOnDemandFragment;
import de.selvivo.android.module.medicalcourse.StudyPlannerDateSetListener;
import de.selvivo.android.module.medicalcourse.StudyPlannerFragment;

public final class NotesActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object item;

    public NotesActionClickListener(Object owner, int type, Object item) {
        this.type = type;
        this.owner = owner;
        this.item = item;
    }

    public final void onClick(View view) {
        // Type 0 goes to PrintNotesWebViewActivity, 1 to SelectBookmarkListAdapter and 2 to
        // FreeTrialOnDemandFragment. Any other value, negatives included, goes to
        // StudyPlannerFragment.onDueDateClicked. An owner or item of the wrong class throws
        // ClassCastException only at click time.
        int i = this.type;
        if (i == 0) {
            PrintNotesWebViewActivity.Companion.reloadAndHideLayout((PrintNotesWebViewActivity) this.owner, (LinearLayout) this.item);
        } else if (i == 1) {
            SelectBookmarkListAdapter.onBookmarkClicked((SelectBookmarkListAdapter) this.owner, (Bookmark) this.item);
        } else if (i == 2) {
            FreeTrialOnDemandFragment.onTrialButtonClicked((FreeTrialOnDemandFragment) this.owner, (Button) this.item);
        } else {
            StudyPlannerFragment.onDueDateClicked((StudyPlannerFragment) this.owner, (StudyPlannerDateSetListener) this.item);
        }
    }
}
