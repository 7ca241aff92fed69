// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart (not served): a plain view that keeps its
// data and settings; it draws nothing (the chart's renderer is not rebuilt).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

/**
 * Keeps the pie settings as plain fields and draws nothing with them.
 */
public class PieChart extends PieRadarChartBase<PieData> {
    private boolean mDrawHole = true;
    private boolean mDrawEntryLabels = true;
    private boolean mUsePercentValues = false;
    private boolean mDrawCenterText = true;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mMaxAngle = 360f;
    private float mCenterTextOffsetX = 0f;
    private float mCenterTextOffsetY = 0f;
    private CharSequence mCenterText = "";

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadiusPercent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setCenterTextOffset(float x, float y) {
        mCenterTextOffsetX = x;
        mCenterTextOffsetY = y;
    }

    /**
     * Stores any angle as given, while the library clamps the maximum angle to between 90 and 360.
     */
    public void setMaxAngle(float maxangle) {
        mMaxAngle = maxangle;
    }
}
