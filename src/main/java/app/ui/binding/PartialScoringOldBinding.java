/*
 * Declares the view fields of the older partial-scoring layout: bar and pie charts, score,
 * percentage and label texts, an info icon, a progress indicator and two switches. The class is
 * abstract. inflate delegates to DataBindingUtil, which builds the concrete binding for that
 * layout and fills these fields through the protected constructor. Every field is final, so the
 * set of views is fixed once the binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.selvivo.android.hew.R;

public abstract class PartialScoringOldBinding extends androidx.databinding.ViewDataBinding {
    public final BarChart barChart;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView scoreText;

    public final TextView maxScoreText;

    public final TextView completionText;

    public final ImageView infoIcon;

    public final TextView percentText;

    public final LinearProgressIndicator progressIndicator;

    public final TextView detailText;

    public final TextView leftText;

    public final TextView rightText;

    public final PieChart pieChart;

    public final TextView limitLabel;

    public final TextView attemptLabel;

    public final SwitchCompat limitLatestSwitch;

    public final SwitchCompat includePointsSwitch;

    public final TextView footerText;

    protected PartialScoringOldBinding(
            Object bindingComponent,
            View view,
            BarChart barChart,
            TextView titleText,
            TextView subtitleText,
            TextView scoreText,
            TextView maxScoreText,
            TextView completionText,
            ImageView infoIcon,
            TextView percentText,
            LinearProgressIndicator progressIndicator,
            TextView detailText,
            TextView leftText,
            TextView rightText,
            PieChart pieChart,
            TextView limitLabel,
            TextView attemptLabel,
            SwitchCompat limitLatestSwitch,
            SwitchCompat includePointsSwitch,
            TextView footerText
    ) {
        // A count of zero tells ViewDataBinding that this binding observes no local fields, so no
        // change listeners are registered for it.
        super(bindingComponent, view, 0);
        this.barChart = barChart;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.scoreText = scoreText;
        this.maxScoreText = maxScoreText;
        this.completionText = completionText;
        this.infoIcon = infoIcon;
        this.percentText = percentText;
        this.progressIndicator = progressIndicator;
        this.detailText = detailText;
        this.leftText = leftText;
        this.rightText = rightText;
        this.pieChart = pieChart;
        this.limitLabel = limitLabel;
        this.attemptLabel = attemptLabel;
        this.limitLatestSwitch = limitLatestSwitch;
        this.includePointsSwitch = includePointsSwitch;
        this.footerText = footerText;
    }

    /**
     * The root is used only for layout params, and false leaves attaching to the caller. Passing
     * null as the component makes DataBindingUtil use its default binding component.
     */
    public static PartialScoringOldBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // Generic inference casts the result to this type, so the layout must be one that
        // DataBindingUtil maps to a subclass of this class.
        return DataBindingUtil.inflate(inflater, R.layout.view_partial_scoring_old, root, false, null);
    }
}
