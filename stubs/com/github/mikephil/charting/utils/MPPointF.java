// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.MPPointF (not served): a point with public x and y.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
