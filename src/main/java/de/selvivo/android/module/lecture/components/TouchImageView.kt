/*
 * Displays an image that the user can pinch to zoom between 1x and 3x and drag while zoomed, by
 * editing one Matrix that is drawn through the MATRIX scale type. onMeasure fits the drawable into
 * the view, centres it and records the fitted content size. Touch events go through handleTouch,
 * which feeds the ScaleGestureDetector and then pans by finger movement. Zoom, pan and measuring
 * all end in fixImageBounds, which uses clipTranslation to keep the content against the view's
 * edges. touchMode tracks whether a drag or a pinch is active, and near-still taps become clicks.
 */
package de.selvivo.android.module.lecture.components

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs
import kotlin.math.min

class TouchImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    /**
     * Zoom range relative to the fitted image, where 1f is the fit computed in onMeasure.
     */
    private val minScale = 1f
    private val maxScale = 3f
    private var currentScale = 1f

    /**
     * Compared with the measured size in onMeasure to decide whether the image must be refitted.
     */
    private var previousHeight = 0

    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * Image size after the fit in onMeasure, in view pixels at scale 1; multiplied by currentScale
     * to get the zoomed size.
     */
    private var contentWidth = 0f
    private var contentHeight = 0f

    private val startPoint = PointF()
    private val lastTouchPoint = PointF()
    /**
     * 0 when no gesture is active, otherwise DRAG_STATE or ZOOM_STATE; only DRAG_STATE lets
     * ACTION_MOVE pan.
     */
    private var touchMode = 0
    private val DRAG_STATE = 1
    private val ZOOM_STATE = 2

    /**
     * Assigned to imageMatrix after each change; matrixValues is a scratch buffer for reading its
     * translation back.
     */
    val transformMatrix = Matrix()
    private val matrixValues = FloatArray(9)

    private val scaleDetector = ScaleGestureDetector(context, ScaleListener())
    /**
     * Reads the current translation, asks clipTranslation how far each axis is out of range for
     * the zoomed size, and shifts by that amount. No translation is posted when both corrections
     * are zero.
     */
    fun fixImageBounds() {
        transformMatrix.getValues(matrixValues)

        val translationX = matrixValues[Matrix.MTRANS_X]
        val translationY = matrixValues[Matrix.MTRANS_Y]

        val fixTransX = clipTranslation(
            translationX,
            viewWidth.toFloat(),
            contentWidth * currentScale
        )
        val fixTransY = clipTranslation(
            translationY,
            viewHeight.toFloat(),
            contentHeight * currentScale
        )

        if (fixTransX != 0f || fixTransY != 0f)
            transformMatrix.postTranslate(fixTransX, fixTransY)
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            touchMode = ZOOM_STATE
            return true;
        }

        /**
         * The pinch factor is clamped so currentScale stays in range. For example, at 2.5 with a
         * factor of 1.5 the product 3.75 exceeds 3, so the scale is set to 3 and the applied
         * factor becomes 3 / 2.5 = 1.2.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            var scaleFactor = detector.scaleFactor
            val origScale = currentScale

            currentScale *= scaleFactor

            if (currentScale > maxScale) {
                currentScale = maxScale
                scaleFactor = maxScale / origScale
            } else if (currentScale < minScale) {
                currentScale = minScale
                scaleFactor = minScale / origScale
            }

            // While the zoomed image is no larger than the view in either axis, it is scaled
            // around the view centre so it stays centred; otherwise scaling follows the pinch
            // focus.
            if (contentWidth * currentScale <= viewWidth ||
                contentHeight * currentScale <= viewHeight
            ) {
                transformMatrix.postScale(
                    scaleFactor,
                    scaleFactor,
                    viewWidth.toFloat() / 2f,
                    viewHeight.toFloat() / 2f
                )
            } else
                transformMatrix.postScale(
                    scaleFactor,
                    scaleFactor,
                    detector.focusX,
                    detector.focusY
                )

            fixImageBounds()
            return true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)

        //
        // Rescales image on rotation
        //
        if (previousHeight == viewWidth && previousHeight == viewHeight ||
            viewWidth == 0 || viewHeight == 0
        ) return ;

        previousHeight = viewHeight

        // Refits only when not zoomed. For a 1000x2000 view and a 500x500 drawable, scale = min(2,
        // 4) = 2, the image becomes 1000x1000, and translateY = (2000 - 1000) / 2 = 500, so
        // contentHeight = 2000 - 1000 = 1000.
        if (currentScale == 1f) {
            val drawable = drawable
            if (drawable == null ||
                drawable.intrinsicWidth == 0 ||
                drawable.intrinsicHeight == 0
            ) {
                return;
            }

            val bmWidth = drawable.intrinsicWidth
            val bmHeight = drawable.intrinsicHeight

            val scaleX = viewWidth.toFloat() / bmWidth.toFloat()
            val scaleY = viewHeight.toFloat() / bmHeight.toFloat()
            val scale = min(scaleX, scaleY)
            transformMatrix.setScale(scale, scale)

            val redundantYSpace = viewHeight.toFloat() -
                    scale * bmHeight.toFloat()
            val redundantXSpace = viewWidth.toFloat() -
                    scale * bmWidth.toFloat()

            val translateY = redundantYSpace / 2f
            val translateX = redundantXSpace / 2f
            transformMatrix.postTranslate(translateX, translateY)

            contentWidth = viewWidth - 2 * translateX
            contentHeight = viewHeight - 2 * translateY
            imageMatrix = transformMatrix
        }

        // Also runs when zoomed, so a new view size still pulls the content back into bounds.
        fixImageBounds()
    }

    /**
     * The scale detector sees every event first, so a pinch sets ZOOM_STATE and stops ACTION_MOVE
     * from panning until the next ACTION_DOWN.
     */
    fun handleTouch(event: MotionEvent) {
        scaleDetector.onTouchEvent(event)

        val curPt = PointF(event.x, event.y)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchPoint.set(curPt)
                startPoint.set(lastTouchPoint)
                touchMode = DRAG_STATE
            }

            MotionEvent.ACTION_MOVE -> {
                if (touchMode == DRAG_STATE) {
                    var dx = curPt.x - lastTouchPoint.x
                    var dy = curPt.y - lastTouchPoint.y

                    // An axis whose zoomed content fits the view cannot be panned; that axis stays
                    // where the centring put it.
                    if (contentWidth * currentScale <= viewWidth) dx = 0f
                    if (contentHeight * currentScale <= viewHeight) dy = 0f

                    transformMatrix.postTranslate(dx, dy)
                    fixImageBounds()
                    // The last point moves each step, so every move pans only by the distance
                    // since the previous event.
                    lastTouchPoint.set(curPt.x, curPt.y)
                }
            }

            MotionEvent.ACTION_UP -> {
                touchMode = 0
                // A release less than 3 pixels from the press point in both axes counts as a tap
                // and fires performClick.
                val xDiff = abs(curPt.x - startPoint.x).toInt()
                val yDiff = abs(curPt.y - startPoint.y).toInt()

                if (xDiff < 3 && yDiff < 3) performClick()
            }

            MotionEvent.ACTION_POINTER_UP -> touchMode = 0
        }

        // Applied after every event so the drawn image follows the matrix.
        imageMatrix = transformMatrix
        invalidate();
    }

    companion object {
        /**
         * Returns the shift that brings translateVal into range. For a 1000-pixel view and
         * 1500-pixel content the range is [-500, 0], so 100 gives -100 and -600 gives 100. For
         * 800-pixel content the range is [0, 200], so 250 gives -50.
         */
        private fun clipTranslation(
            translateVal: Float,
            bound: Float,
            contentSize: Float
        ): Float {
            val contentIsSmall = contentSize <= bound

            val minValue = if (contentIsSmall) 0f else bound - contentSize
            val maxValue = if (contentIsSmall) bound - contentSize else 0f

            return when {
                translateVal < minValue ->
                    -translateVal + minValue

                translateVal > maxValue ->
                    -translateVal + maxValue

                else ->
                    0f
            }
        }
    }

    /**
     * MATRIX makes the view draw through imageMatrix, and isClickable lets performClick act. The
     * listener returns true so the view keeps receiving the rest of each gesture.
     */
    init {
        isClickable = true
        imageMatrix = transformMatrix;
        scaleType = ScaleType.MATRIX;
        setOnTouchListener { _, event ->
            handleTouch(event)
            true
        }
    }
}
