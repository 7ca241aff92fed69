/*
 * Inflates the question-bank card and binds its subtitle, a pie chart and its enclosing layout,
 * the layout with id qbank_non_subscriber_view, an answered-count text and a show-more button.
 * Eight children are looked up in a fixed nested order, and the header icon and header title are
 * only checked for presence. The first missing child ends inflation with a NullPointerException
 * naming its id. The CardView root and the six kept children stay fixed after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.github.mikephil.charting.charts.PieChart;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QbankCardBinding implements ViewBinding {
    private final CardView root;

    public final TextView headerSubtitle;

    public final PieChart pieChart;

    public final LinearLayout pieChartParent;

    public final LinearLayout nonSubscriberView;

    public final TextView questionsAnsweredText;

    public final Button showMoreButton;

    private QbankCardBinding(
            CardView root,
            TextView headerSubtitle,
            PieChart pieChart,
            LinearLayout pieChartParent,
            LinearLayout nonSubscriberView,
            TextView questionsAnsweredText,
            Button showMoreButton
    ) {
        this.root = root;
        this.headerSubtitle = headerSubtitle;
        this.pieChart = pieChart;
        this.pieChartParent = pieChartParent;
        this.nonSubscriberView = nonSubscriberView;
        this.questionsAnsweredText = questionsAnsweredText;
        this.showMoreButton = showMoreButton;
    }

    public static QbankCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_qbank_card, parent, false);
        // The chain begins at the header icon, so a layout with no icon fails with viewId still at
        // this first value.
        int viewId = R.id.header_icon;
        ImageView headerIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.header_icon);
        if (headerIcon != null) {
            viewId = R.id.header_subtitle;
            TextView headerSubtitle = (TextView) ViewBindings.findChildViewById(view, R.id.header_subtitle);
            if (headerSubtitle != null) {
                viewId = R.id.header_title;
                // The title must exist, but the binding keeps no reference to it.
                TextView headerTitle = (TextView) ViewBindings.findChildViewById(view, R.id.header_title);
                if (headerTitle != null) {
                    viewId = R.id.pie_chart;
                    PieChart pieChart = (PieChart) ViewBindings.findChildViewById(view, R.id.pie_chart);
                    if (pieChart != null) {
                        viewId = R.id.pie_chart_linear_parent;
                        // The chart's enclosing layout is found by its own id rather than through
                        // the chart, so both must be present in the layout.
                        LinearLayout pieChartLinearParent = (LinearLayout) ViewBindings.findChildViewById(view, R.id.pie_chart_linear_parent);
                        if (pieChartLinearParent != null) {
                            viewId = R.id.qbank_non_subscriber_view;
                            LinearLayout qbankNonSubscriberView = (LinearLayout) ViewBindings.findChildViewById(view, R.id.qbank_non_subscriber_view);
                            if (qbankNonSubscriberView != null) {
                                viewId = R.id.questions_answered_txt;
                                TextView questionsAnsweredText = (TextView) ViewBindings.findChildViewById(view, R.id.questions_answered_txt);
                                if (questionsAnsweredText != null) {
                                    viewId = R.id.show_more_button;
                                    Button showMoreButton = (Button) ViewBindings.findChildViewById(view, R.id.show_more_button);
                                    if (showMoreButton != null) {
                                        // The cast requires the layout's top element to be a
                                        // CardView. The argument order here matches the
                                        // constructor, with the root first.
                                        return new QbankCardBinding((CardView) view, headerSubtitle, pieChart, pieChartLinearParent, qbankNonSubscriberView, questionsAnsweredText, showMoreButton);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if only the show-more button is absent, seven lookups succeed and viewId is
        // R.id.show_more_button here.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
