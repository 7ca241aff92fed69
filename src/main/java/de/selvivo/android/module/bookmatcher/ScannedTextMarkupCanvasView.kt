/*
 * Draws a scanned page bitmap scaled to the view's width with its aspect ratio kept, then fills
 * the bounding polygons of the scan response's text annotations over it. Polygon vertices are read
 * in a fixed reference frame, chosen as landscape or portrait by the bitmap's shape. They are
 * mapped onto the drawn bitmap by scale factors that updateScale computes once both the bitmap and
 * a non-zero view width are known.
 */
package de.selvivo.android.module.bookmatcher

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import de.selvivo.android.dao.model.bookmatcher.ScanResponse
import de.selvivo.android.hew.R

class ScannedTextMarkupCanvasView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var viewWidth = 0
    private var referenceWidth = 0.0
    private var referenceHeight = 0.0

    private var bitmap: Bitmap? = null
    private var scanResponse: ScanResponse? = null
    private var scaleX: Double = 0.0
    private var scaleY: Double = 0.0
    private var scaledWidth = 0
    private var scaledHeight = 0

    private val paint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.scanned_text_color)
        style = Paint.Style.FILL
        isAntiAlias = true
    }


    private fun updateScale() {
        val image = bitmap
        // This runs only once: after scaledWidth is set, later bitmaps or size changes keep the
        // first scale. Example: a view width of 1080 and a 2000×1500 bitmap give a height of 810
        // and scaleX = scaleY = 1080/1024 = 1.0546875.
        if (image != null && scaledWidth == 0 && viewWidth > 0) {
            scaledWidth = viewWidth
            scaledHeight = ((1.0 * scaledWidth / image.width) * image.height).toInt()
            scaleX = 1.0 * scaledWidth / referenceWidth
            scaleY = 1.0 * scaledHeight / referenceHeight
        }
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        bitmap?.apply {
            // A square bitmap counts as landscape.
            if (width >= height) {
                referenceWidth = 1024.0
                referenceHeight = 768.0
            } else {
                referenceWidth = 768.0
                referenceHeight = 1024.0
            }
        }
        // Whichever of this call and onSizeChanged comes second fills in the scale.
        updateScale()
        invalidate()
    }

    fun setScanResponse(scanResponse: ScanResponse?) {
        this.scanResponse = scanResponse
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (bitmap != null) {
            if (scaledHeight > 0 && scaledWidth > 0) {
                val scaledBitmap = Bitmap.createScaledBitmap(bitmap!!, scaledWidth, scaledHeight, false)
                canvas.drawBitmap(scaledBitmap, 0f, 0f, null)
            }

        }
        scanResponse?.apply {
            val annotations = responses.textAnnotations
            // Index 0 is skipped, so outlines start from the second annotation.
            for (index in 1 until annotations.size) {
                val annotation = annotations[index]
                val path = Path()
                val vertices = annotation.boundingPoly.vertices
                // With fewer than three vertices, or a first vertex missing a coordinate, nothing
                // is drawn. Later vertices missing a coordinate are left out of the path.
                if (vertices.size > 2) {
                    if (vertices[0].x != null && vertices[0].y != null) {
                        // Before the scale is set both factors are 0, so every point lands at the
                        // origin.
                        val left: Int = (vertices[0].x!! * scaleX).toInt()
                        val top: Int = (vertices[0].y!! * scaleY).toInt()
                        path.moveTo(left.toFloat(), top.toFloat())
                        for (cornerIndex in 1 until vertices.size) {
                            val corner = vertices[cornerIndex]
                            if (corner.x != null && corner.y != null) {
                                val x = (corner.x!! * scaleX).toInt()
                                val y = (corner.y!! * scaleY).toInt()
                                path.lineTo(x.toFloat(), y.toFloat())
                            }
                        }
                        // The path is left open, but the fill style fills it as a closed shape.
                        canvas.drawPath(path, paint)
                    }
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        updateScale()
    }
}
