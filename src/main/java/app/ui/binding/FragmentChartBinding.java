/*
 * Inflates the chart screen layout and binds the views the screen code uses: the date field, the
 * line chart, the alert box and its text, an empty-state text, two image buttons and a
 * ProgressBar. bind looks up sixteen ids in a fixed order and keeps eight of them in fields. The
 * other eight lookups only confirm that those views exist. The first id not found ends binding
 * with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.textfield.TextInputLayout;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputLayout btnDate;

  /**
   * Bound from id chart1, which is a different view from the RelativeLayout with id chart; bind
   * only checks that one for presence.
   */
  @NonNull
  public final LineChart chart1;

  @NonNull
  public final LinearLayout chartAlert;

  @NonNull
  public final TextView chartAlertText;

  @NonNull
  public final TextView chartEmptyState;

  @NonNull
  public final ImageView ignoreBtn;

  @NonNull
  public final ImageView infoBtn;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentChartBinding(@NonNull RelativeLayout rootView, @NonNull TextInputLayout btnDate,
      @NonNull LineChart chart1, @NonNull LinearLayout chartAlert,
      @NonNull TextView chartAlertText, @NonNull TextView chartEmptyState,
      @NonNull ImageView ignoreBtn, @NonNull ImageView infoBtn, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnDate = btnDate;
    this.chart1 = chart1;
    this.chartAlert = chartAlert;
    this.chartAlertText = chartAlertText;
    this.chartEmptyState = chartEmptyState;
    this.ignoreBtn = ignoreBtn;
    this.infoBtn = infoBtn;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated detached from parent; the caller attaches getRoot() where it is needed.
    View root = inflater.inflate(R.layout.fragment_chart, parent, false);
    return bind(root);
  }

  @NonNull
  private static FragmentChartBinding bind(@NonNull View rootView) {
    // The lookups for balanced, btnImg, chart, dash1, dash2, due_date, study_mode_legend and title
    // keep nothing. Even so, removing any of those views from the layout makes every bind throw
    // until its check is removed as well.
    int id;
    // A break leaves the block with id set to the failed lookup, and lookups after it never run. A
    // layout missing both dash1 and title reports dash1, because dash1 is checked first.
    missingId: {
      id = R.id.balanced;
      TextView balanced = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balanced == null) {
        break missingId;
      }

      id = R.id.btnDate;
      TextInputLayout btnDate = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.btnImg;
      ImageView btnImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnImg == null) {
        break missingId;
      }

      id = R.id.chart;
      RelativeLayout chart = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chart1;
      LineChart chart1 = (LineChart) ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.chartAlert;
      LinearLayout chartAlert = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chartAlert == null) {
        break missingId;
      }

      id = R.id.chartAlertText;
      TextView chartAlertText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chartAlertText == null) {
        break missingId;
      }

      id = R.id.chart_empty_state;
      TextView chartEmptyState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chartEmptyState == null) {
        break missingId;
      }

      id = R.id.dash1;
      ImageView dash1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dash1 == null) {
        break missingId;
      }

      id = R.id.dash2;
      ImageView dash2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dash2 == null) {
        break missingId;
      }

      id = R.id.due_date;
      TextView dueDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.ignoreBtn;
      ImageView ignoreBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ignoreBtn == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      ImageView infoBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.study_mode_legend;
      RelativeLayout studyModeLegend = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (studyModeLegend == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose root is another type passes every
      // lookup and then fails here with a ClassCastException.
      return new FragmentChartBinding((RelativeLayout) rootView, btnDate, chart1, chartAlert,
          chartAlertText, chartEmptyState, ignoreBtn, infoBtn, progressBar);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
