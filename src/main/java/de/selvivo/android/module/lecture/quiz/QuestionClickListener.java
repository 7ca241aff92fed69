/*
 * Captures a view, a QuestionFragment, two TextViews and an ImageView. On click it passes them,
 * plus the clicked view, to QuestionFragment.toggleExplanation.
 */
package de.selvivo.android.module.lecture.quiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class QuestionClickListener implements View.OnClickListener {

    public final View view;
    public final QuestionFragment fragment;
    public final TextView subtitle;
    public final TextView title;
    public final ImageView icon;

    public QuestionClickListener(View view, QuestionFragment fragment, TextView subtitle, TextView title, ImageView icon) {
        this.view = view;
        this.fragment = fragment;
        this.subtitle = subtitle;
        this.title = title;
        this.icon = icon;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The view captured at construction and the clicked view are passed separately. They can
        // differ when the listener is set on a view other than the captured one.
        QuestionFragment.toggleExplanation(this.view, this.fragment, this.subtitle, this.title, this.icon, view);
    }
}
