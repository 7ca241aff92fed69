package common;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The spaced repetition header shown offline; built by QuizQuestionPeldaToBinding.
 */
public final class SpacedRepetitionHeaderOfflineBinding implements ViewBinding {
    private final LinearLayout root;

    public SpacedRepetitionHeaderOfflineBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
