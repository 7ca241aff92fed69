/*
 * Chart formatter that prints axis values and bar heights as whole numbers, showing the axis value
 * 5 as "5+".
 */
package de.selvivo.android.module.spaced_repetition;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class PeldaToValueFormatter extends ValueFormatter {

   @Override
   public final String getAxisLabel(float value, AxisBase axis) {
      if (value == 5) {
         return "5+";
      } else {
         // The int cast truncates toward zero, so an axis value of 2.7 prints as "2".
         return String.valueOf((int) value);
      }
   }

   @Override
   public final String getBarLabel(BarEntry entry) {
      if (entry != null) {
         // A bar with height 4.9 is labelled "4"; a null entry yields null.
         return ("" + (int) entry.getY());
      } else {
         return null;
      }
   }
}
