package de.selvivo.android.app.presentation.studyplanner.chart

import com.github.mikephil.charting.formatter.ValueFormatter

/** Formats the values of the chart's left (workload) axis. */
class LeftAxisFormatter : ValueFormatter()
