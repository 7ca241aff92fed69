/*
 * Holds the header's LinearLayout and its three counter TextViews exactly as passed to the public
 * constructor. It looks nothing up itself, so the caller must pass views from the same header.
 * getRoot returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The spaced repetition header with its three counters; built by QuizQuestionPeldaToBinding.
 */
public final class PeldaToHeaderBinding implements ViewBinding {
    public final LinearLayout linearLayout;

    public final TextView dueTodayCountTextview;

    public final TextView memorizedCountTextview;

    public final TextView unansweredCountTextview;

    /**
     * No null checks are made; each field keeps whatever is passed.
     */
    public PeldaToHeaderBinding(LinearLayout linearLayout, TextView dueTodayCountTextview,
            TextView memorizedCountTextview, TextView unansweredCountTextview) {
        this.linearLayout = linearLayout;
        this.dueTodayCountTextview = dueTodayCountTextview;
        this.memorizedCountTextview = memorizedCountTextview;
        this.unansweredCountTextview = unansweredCountTextview;
    }

    @Override
    public View getRoot() {
        return linearLayout;
    }
}
