// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (not served): a plain view, so the
// layouts that hold one inflate; it draws nothing (the chart's data, axes and renderer are not rebuilt).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineChart extends View {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
