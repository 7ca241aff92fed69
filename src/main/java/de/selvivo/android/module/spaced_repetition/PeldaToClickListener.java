/*
 * Click listener that captures a container view, a fragment, two text views and an icon at
 * construction. On each click it passes all of them, plus the clicked view, to
 * PeldaToQuestionFragment.onExplanationToggle.
 */
package de.selvivo.android.module.spaced_repetition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class PeldaToClickListener implements View.OnClickListener {

    /**
     * These final fields pin the widgets at construction, so every click of this listener works on
     * the same container, labels and icon.
     */
    public final View container;
    public final PeldaToQuestionFragment fragment;
    public final TextView label;
    public final TextView detail;
    public final ImageView icon;

    public PeldaToClickListener(View container,
                                  PeldaToQuestionFragment fragment,
                                  TextView label,
                                  TextView detail,
                                  ImageView icon) {
        this.container = container;
        this.fragment = fragment;
        this.label = label;
        this.detail = detail;
        this.icon = icon;
    }

    @Override
    public final void onClick(View v) {
        PeldaToQuestionFragment.onExplanationToggle(this.container,
                this.fragment,
                this.label,
                this.detail,
                this.icon,
                v);
    }
}
