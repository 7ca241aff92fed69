/*
 * Binds the scan page layout to typed view references. inflate builds the view tree, checks that
 * four child views exist, and keeps the root along with the progress bar, progress text and
 * marked-up canvas view. Lookups run in a fixed order and stop at the first absent view, whose
 * resource name is put into a NullPointerException. The progress container has to exist but is not
 * stored. getRoot returns the root as a RelativeLayout and a() returns the same object as a plain
 * View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;
import de.selvivo.android.module.bookmatcher.ScannedTextMarkupCanvasView;

import androidx.viewbinding.ViewBinding;

public final class ActivityScanPageBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView progressTextView;

    @NonNull
    public final ScannedTextMarkupCanvasView scannedWordsSurfaceView;

    private ActivityScanPageBinding(@NonNull RelativeLayout rootLayout,
            @NonNull ProgressBar progressBar,
            @NonNull TextView progressTextView,
            @NonNull ScannedTextMarkupCanvasView scannedWordsSurfaceView) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.progressTextView = progressTextView;
        this.scannedWordsSurfaceView = scannedWordsSurfaceView;
    }

    @NonNull
    public final View a() {
        return rootLayout;
    }

    @NonNull
    public final RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityScanPageBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root, unattached and
        // without parent layout params, so the caller must add it to a container.
        View root = inflater.inflate(R.layout.activity_scan_page, null, false);
        // id always holds the id being looked up, so after a failed lookup it names that view. For
        // example, if the progress bar is found but the container is not, id is
        // R.id.progress_container when the throw is reached.
        int id = R.id.progress_bar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progress_bar);
        if (progressBar != null) {
            id = R.id.progress_container;
            RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.progress_container);
            if (container != null) {
                id = R.id.progress_text_view;
                TextView progressTextView = (TextView) ViewBindings.findChildViewById(root, R.id.progress_text_view);
                if (progressTextView != null) {
                    id = R.id.scanned_words_surface_view;
                    ScannedTextMarkupCanvasView scanned = (ScannedTextMarkupCanvasView) ViewBindings.findChildViewById(root, R.id.scanned_words_surface_view);
                    if (scanned != null) {
                        // The root is cast to RelativeLayout, so the layout's top element must be
                        // one or this throws ClassCastException.
                        return new ActivityScanPageBinding((RelativeLayout) root, progressBar, progressTextView, scanned);
                    }
                }
            }
        }

        // getResourceName returns the full package:type/entry name of the id that failed.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
