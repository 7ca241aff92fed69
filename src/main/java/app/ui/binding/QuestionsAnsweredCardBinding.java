/*
 * Inflates the questions-answered-on-time card, whose FrameLayout root holds a CardView. Inside
 * that card the code requires a content layout, a green view, a header title and a
 * ColoredLineChart. Only the card and the chart are kept, wrapped in a
 * ClosedCaptionsBottomSheetBinding stored as content. The card is searched under the root and its
 * children under the card, and a missing view at either level ends in a NullPointerException
 * naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import de.selvivo.android.app.presentation.spaced_repetition.ColoredLineChart;
import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBindings;

public final class QuestionsAnsweredCardBinding implements ViewBinding {
    public final ClosedCaptionsBottomSheetBinding content;
    private final FrameLayout root;

    private QuestionsAnsweredCardBinding(FrameLayout root2, ClosedCaptionsBottomSheetBinding content2) {
        this.root = root2;
        this.content = content2;
    }

    public static QuestionsAnsweredCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Not attached to parent, so the caller adds getRoot() to its container.
        View root2 = inflater.inflate(R.layout.fragment_card_questions_answered_on_time, parent, false);
        View findViewInGroup = ViewBindings.findChildViewById(root2, R.id.questions_answered_on_time_spaced_repetition_card);
        // Checked first and thrown separately, because the later lookups and the final message
        // both dereference findViewInGroup.
        if (findViewInGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root2.getResources().getResourceName(R.id.questions_answered_on_time_spaced_repetition_card)));
        }
        // i2 tracks the ID being searched inside the card, so the final throw names the first
        // missing child.
        int i2 = R.id.content_spaced_repetition;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(findViewInGroup, R.id.content_spaced_repetition);
        if (relativeLayout != null) {
            i2 = R.id.green_view;
            // Presence only, like the content layout and the header title; none of these three is
            // stored.
            View findViewInGroup2 = ViewBindings.findChildViewById(findViewInGroup, R.id.green_view);
            if (findViewInGroup2 != null) {
                i2 = R.id.header_title;
                TextView textView = (TextView) ViewBindings.findChildViewById(findViewInGroup, R.id.header_title);
                if (textView != null) {
                    i2 = R.id.line_chart;
                    ColoredLineChart coloredLineChart = (ColoredLineChart) ViewBindings.findChildViewById(findViewInGroup, R.id.line_chart);
                    if (coloredLineChart != null) {
                        // The card (cast to CardView) and the chart are passed with 2 as the last
                        // argument.
                        ClosedCaptionsBottomSheetBinding closedCaptionsBottomSheetBinding = new ClosedCaptionsBottomSheetBinding((CardView) findViewInGroup, coloredLineChart, 2);
                        return new QuestionsAnsweredCardBinding((FrameLayout) root2, closedCaptionsBottomSheetBinding);
                    }
                }
            }
        }
        // Reached only for a missing child of the card; the message resolves i2 through the card's
        // resources.
        throw new NullPointerException("Missing required view with ID: ".concat(findViewInGroup.getResources().getResourceName(i2)));
    }

    public final FrameLayout getRootLayout() {
        return this.root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
