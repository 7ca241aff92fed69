// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart (not served): a plain view that keeps its
// data and settings; it draws nothing (the chart's renderer is not rebuilt).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
