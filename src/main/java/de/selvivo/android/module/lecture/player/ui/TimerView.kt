package de.selvivo.android.module.lecture.player.ui

import org.greenrobot.eventbus.EventBus
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import de.selvivo.android.hew.R
import events.TimerCompletedEvent
import java.util.concurrent.TimeUnit

/**
 * Draws a ring that fills clockwise from 12 o'clock over six seconds, then hands a
 * TimerCompletedEvent to c_2.b().g.
 */
internal class TimerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Drawing goes into this offscreen bitmap so the CLEAR cut-out for the inner circle erases
     * only the arc, not what lies under the view.
     */
    private lateinit var mCanvas: Canvas
    private lateinit var mBitmap : Bitmap

    private val arcPaint: Paint
    private val clearPaint: Paint

    private lateinit var mCircleOuterBounds: RectF
    private lateinit var mCircleInnerBounds: RectF

    private var sweepAngle = 0f

    private var animator: ValueAnimator? = null

    init {
        var arcColor = Color.RED  // Default color if no attr set in xml
        if (attrs != null) {
            // Load the arc color from the custom attrs
            val a = context.obtainStyledAttributes(attrs, R.styleable.TimerView)
            arcColor = a.getColor(0, Color.RED)
            a.recycle()
        }

        arcPaint = Paint().apply {
            isAntiAlias = true
            color = arcColor
        }

        clearPaint = Paint().apply {
            isAntiAlias = true
            color = Color.TRANSPARENT
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    /**
     * True only while a started animator is paused, which is the state hide() leaves it in.
     */
    fun isAnimationPaused(): Boolean {
        val animator = animator
        return animator != null
            && animator.isRunning
            && animator.isPaused
    }

    /**
     * Progress is kept, so isAnimationPaused() turns true; start() is the only way to begin again
     * from zero.
     */
    fun hide() {
        // Hide this view
        visibility = GONE

        // Pause, but don't reset the animation
        animator?.pause()
    }

    fun start() {
        // Reset the animation
        stop()

        // Show this view
        visibility = VISIBLE

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // 6000 ms; with the linear interpolator the arc grows by 60 degrees per second.
            duration = TimeUnit.SECONDS.toMillis(6)
            interpolator = LinearInterpolator()
            addUpdateListener { handleAnimationUpdate(this@TimerView, this) }
            start()
        }
    }

    fun stop() {
        // Hide this view and reset the animation
        visibility = GONE

        animator?.run {
            // This returns from stop() itself, so an animator that is not running stays
            // referenced; only a running one is cancelled and dropped.
            if (!isRunning) return

            // cancel() leaves the value short of 1, so a stopped or restarted timer never sends
            // the completion event.
            cancel()

            animator = null
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Create a new bitmap if the width or height has changed
        if (w != oldw || h != oldh) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            mBitmap.eraseColor(Color.TRANSPARENT)
            mCanvas = Canvas(mBitmap)
        }

        super.onSizeChanged(w, h, oldw, oldh)

        // Padding in bounds around circle
        val padding = 0.06f * width

        mCircleOuterBounds = RectF(
            0f,
            0f,
            width.toFloat(),
            height.toFloat()
        )

        mCircleInnerBounds = RectF(
            mCircleOuterBounds.left + padding,
            mCircleOuterBounds.top + padding,
            mCircleOuterBounds.right - padding,
            mCircleOuterBounds.bottom - padding
        )

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Clear the bitmap before starting a new drawing session
        this.mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        if (sweepAngle > 0) {
            // Draw outer circle arc
            this.mCanvas.drawArc(mCircleOuterBounds, 270f,  sweepAngle, true, arcPaint)

            // Clear inner circle
            this.mCanvas.drawOval(mCircleInnerBounds, clearPaint)
        }

        // Draw the "timer" to the canvas
        canvas.drawBitmap(mBitmap, 0f, 0f, null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Make sure the view is a perfect circle, measured by the given width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    companion object {
        private fun handleAnimationUpdate(
            timerView: TimerView,
            animator: ValueAnimator
        ) {
            // Interpolate the animation from 0-360
            val value = animator.animatedValue as Float
            // For example, 0.25 gives a 90 degree arc.
            timerView.sweepAngle = 360 * value

            // Request a redraw
            timerView.invalidate()

            // Check if the timer is completed
            if ((animator.animatedValue as Float) == 1f) {
                Log.d("NextLectureView", "Completed animation:" + animator.animatedValue)

                EventBus.getDefault().post(TimerCompletedEvent())
            }
        }
    }

}
