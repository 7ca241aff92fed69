// Stand-in for MPAndroidChart's com.github.mikephil.charting.highlight.Highlight (not served): a highlighted value (the stand-in keeps none).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
