/*
 * Paints a filled band across the top of the line chart's plot area before the chart itself draws,
 * so the series, axes and grid appear over it. The band's paint is set up once, when the base
 * class runs init(), using a color from the app's resources.
 */
package de.selvivo.android.app.presentation.spaced_repetition

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import de.selvivo.android.hew.R

class ColoredLineChart(context: Context?, attrs: AttributeSet?) : LineChart(context, attrs) {

    // Set in init(), which the base class calls from its constructor
    private lateinit var yAxisZonePaint: Paint

    override fun init() {
        super.init()
        yAxisZonePaint = Paint()
        yAxisZonePaint.style = Paint.Style.FILL
        yAxisZonePaint.color = ContextCompat.getColor(context, R.color.le_frog_100)
    }

    /**
     * The clip is saved and restored around the band so that the drawing done by super.onDraw,
     * such as axis labels outside the content rect, is not clipped.
     */
    override fun onDraw(canvas: Canvas) {
        val saveLevel = canvas.save()
        canvas.clipRect(mViewPortHandler.contentRect)
        // The band ends at half the content rect's center Y plus four line widths; for example, a
        // center Y of 400 px and a 3 px line width give 200 + 12 = 212 px.
        val yAxisZoneEnd =
            contentRect.centerY() / 2f + 4 * resources.getDimensionPixelSize(R.dimen.line_chart_line_width)
        canvas.drawRect(
            mViewPortHandler.contentLeft(),
            0f, mViewPortHandler.contentRight(), yAxisZoneEnd, yAxisZonePaint
        )
        canvas.restoreToCount(saveLevel)
        super.onDraw(canvas)
    }

}
