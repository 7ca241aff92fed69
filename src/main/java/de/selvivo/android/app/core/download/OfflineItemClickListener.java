/*
 * Dialog button listener bound to one Lecture; any press forwards the manager, the context and
 * that lecture to OfflineContentManager.showMobileNetworkSettingsNotification.
 */
package de.selvivo.android.app.core.download;

import android.content.Context;
import android.content.DialogInterface;

import de.selvivo.android.model.Lecture;

public final class OfflineItemClickListener implements DialogInterface.OnClickListener {
    public final OfflineContentManager manager;

    public final Context context;

    public final Lecture item;

    public OfflineItemClickListener(
            final OfflineContentManager manager,
            final Context context,
            final Lecture item) {
        this.manager = manager;
        this.context = context;
        this.item = item;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        // Neither the dialog nor the button index is read, so the outcome depends only on the
        // three values captured at construction.
        OfflineContentManager.showMobileNetworkSettingsNotification(this.manager, this.context, this.item);
    }
}
