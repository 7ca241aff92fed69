package de.selvivo.android.app.presentation.videolecture;

import android.content.DialogInterface;

public final class VideoLectureDialogClickListener implements DialogInterface.OnClickListener {

    public VideoLectureDialogClickListener() {
    }

    /**
     * Every button of the dialog is handled the same way; the dialog and button index are not
     * used.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only reads the activity's static field; the click needs no further handling.
        int state = VideoLectureActivity.DEFAULT_INDEX;
    }
}
