// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieRadarChartBase (not served): the rotation settings of round charts.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class PieRadarChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected boolean mRotateEnabled = true;
    private float mRotationAngle = 270f;

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    /**
     * Stores the angle as given, while the library also normalizes it into the 0 to 360 range.
     */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }
}
