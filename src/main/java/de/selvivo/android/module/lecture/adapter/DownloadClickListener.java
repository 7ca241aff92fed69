/*
 * Captures an adapter, one of its view holders and a file at construction, so that a click can
 * pass all three to DlmsCardViewAdapter.showContextMenu.
 */
package de.selvivo.android.module.lecture.adapter;

import android.view.View;

import java.io.File;

public final class DownloadClickListener implements View.OnClickListener {

    public final DlmsCardViewAdapter adapter;
    public final DlmsCardViewAdapter.CardViewHolder viewHolder;
    public final File file;

    public DownloadClickListener(DlmsCardViewAdapter adapter, DlmsCardViewAdapter.CardViewHolder viewHolder, File file) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.file = file;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        File file = this.file;
        // The clicked view is not forwarded; only the values captured at construction are passed
        // on.
        DlmsCardViewAdapter.showContextMenu(adapter, viewHolder, file);
    }
}
