// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.ViewPortHandler (not served): the chart's content area.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    /**
     * The content fills the whole chart here, while the library keeps its current offsets.
     */
    public void setChartDimens(float width, float height) {
        mContentRect.set(0f, 0f, width, height);
    }
}
