/*
 * Dialog button listener that, on any button press, hands its stored manager and context to
 * OfflineContentManager.restartActiveDownloadInBackground.
 */
package de.selvivo.android.app.core.download;

import android.content.Context;
import android.content.DialogInterface;

public final class OfflineContentClickListener implements DialogInterface.OnClickListener {
    public final OfflineContentManager manager;

    public final Context context;

    public OfflineContentClickListener(final OfflineContentManager manager, final Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        // The pressed button index i is ignored, so every button wired to this listener triggers
        // the same restart.
        OfflineContentManager.restartActiveDownloadInBackground(this.manager, this.context);
    }
}
