// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (not served): the chart's legend (only whether it shows).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
