/*
 * Drives the end-of-lecture overlay: a countdown to the next lecture, skip buttons in both
 * directions, replay buttons and a background frame taken from the current media. setPresenter
 * must be called before updateControls, which asks the presenter which neighbours exist, wires
 * every button and starts loading the frame. Leaving happens through finishWithDirection, reached
 * from the skip and play buttons or a TimerCompletedEvent, and fires at most once per view. The
 * coroutine scope lives only between attach and detach, and the EventBus registration follows the
 * same lifetime until a direction is chosen.
 */
package de.selvivo.android.app.presentation.videolecture

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.ui.binding.ViewNextLectureBinding
import de.selvivo.android.hew.R
import events.TimerCompletedEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.LectureNavigation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Overlay with next, previous and replay controls. It registers on EventBus when created and
 * while attached, and unregisters when detached or once a direction is chosen.
 */
class NextLectureView(
    context: Context,
    attrs: AttributeSet,
) : RelativeLayout(context, attrs) {

    private var presenter: LectureNavigation? = null
    private var binding: ViewNextLectureBinding? = null

    private var hasNext: Boolean = false
    /**
     * Set by the first successful finishWithDirection and never cleared; it blocks further
     * navigation and keeps onAttachedToWindow from registering on EventBus again.
     */
    private var dismissed: Boolean = false

    /**
     * Non-null only while attached; updateControls skips the frame load when it is null.
     */
    private var scope: CoroutineScope? = null

    init {
        binding = ViewNextLectureBinding.inflate(LayoutInflater.from(context), this)

        EventBus.getDefault().register(this)
    }

    fun performNextClick() {
        binding?.pauseTimer?.performClick()
        binding?.actionReplayNoTimer?.visibility
    }

    fun setPresenter(p: LectureNavigation?) {
        presenter = p
    }

    fun performSkipClick() {
        binding?.pauseTimer?.performClick()
    }

    /**
     * hasNext is false until updateControls has run, so calling this earlier does nothing.
     */
    fun startTimer() {
        if (hasNext) {
            binding?.playNextLecture?.visibility = View.VISIBLE
            binding?.pauseTimer?.visibility = View.VISIBLE
            binding?.timer?.start()
        }
    }

    fun updateControls() {
        // Throws if no presenter was set; the lecture at offset 1 decides every next-related
        // control below.
        hasNext = presenter!!.hasLecture(1)

        if (hasNext) {
            binding?.upNext?.visibility = View.VISIBLE
            binding?.nextLectureTitle?.setVisibility(View.VISIBLE)
            binding?.nextLectureTitle?.setText(presenter?.getLanguage())
        } else {
            binding?.upNext?.visibility = View.GONE
            binding?.nextLectureTitle?.setVisibility(View.GONE)
        }

        // Each call replaces the listeners set by the previous call instead of adding more.
        binding?.skipNext?.setOnClickListener { view ->
            finishWithDirection(1)
        }

        binding?.skipPrevious?.setOnClickListener { v ->
            finishWithDirection(-1)
        }
        // Pausing swaps the pause button for the play-next button and holds the ring; without a
        // next lecture it does nothing.
        binding?.pauseTimer?.setOnClickListener {
            if (hasNext) {
                binding?.playNextLecture?.visibility = View.VISIBLE
                binding?.pauseTimer?.visibility = View.GONE
                binding?.timer?.hide()
            }
        }
        binding?.playNextLecture?.setOnClickListener { view12 -> finishWithDirection(1) }
        binding?.pauseTimer?.visibility = View.VISIBLE

        // Without a next lecture, skip-next is disabled and tinted grey, the countdown controls
        // are hidden, and the replay button without timer takes the place of the regular one.
        if (!hasNext) {
            binding?.skipNext?.isEnabled = false
            binding?.skipNext?.setColorFilter(resources.getColor(R.color.raccoon_600))
            binding?.skipNext?.background = null
            binding?.playNextLecture?.visibility = View.GONE
            binding?.pauseTimer?.visibility = View.GONE
            binding?.actionReplayNoTimer?.visibility = View.VISIBLE
            binding?.actionReplay?.visibility = View.GONE
        }

        val hasPrevious = presenter!!.hasLecture(-1)

        if (!hasPrevious) {
            binding?.skipPrevious?.isEnabled = false
            binding?.skipPrevious?.setColorFilter(resources.getColor(R.color.raccoon_600))
            binding?.skipPrevious?.background = null
        }

        if (!hasNext && !hasPrevious) {
            binding?.playNextLecture?.visibility = View.GONE
        }

        binding?.actionReplay?.setOnClickListener {
            presenter?.onReplay()
            visibility = View.GONE
            binding?.timer?.stop()
        }

        binding?.actionReplayNoTimer?.setOnClickListener { view ->
            presenter?.onReplay()
            visibility = View.GONE
            binding?.timer?.stop()
        }

        // The frame is decoded on Dispatchers.Default and applied on the main thread; a decode
        // error yields null, which clears the image.
        scope?.launch {
            var bitmap: Bitmap?

            presenter?.getMediaUrl()?.let { uri ->
                bitmap = withContext(Dispatchers.Default) {
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(uri, HashMap())

                        // A negative time lets the retriever pick a representative frame, snapped
                        // to the closest sync frame.
                        retriever.getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    } catch (e: RuntimeException) {
                        Log.d("NextLectureView", "Error parsing bitmap.", e)
                        null
                    } finally {
                        try {
                            retriever.release()
                        } catch (e: RuntimeException) {
                            Log.d("NextLectureView", "Error releasing MediaMetadataRetriever.", e)
                        }
                    }
                }

                binding?.viewImageBackground?.setImageBitmap(bitmap)
            }
        }
    }

    fun show() {
        // Show next video overlay
        Log.d("http", "Show NEXT lecture video")
        // Only a change from hidden to visible starts the ring, so repeated calls do not restart
        // it; a ring whose animation is paused stays paused.
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE

            // Do not start timer if it is in animation paused state.
            binding?.timer?.let {
                if (!it.isAnimationPaused()) {
                    if (hasNext && it != null) {
                        it.start()
                    }
                }
            }
        }
    }

    fun hide() {
        visibility = View.GONE
        binding?.timer?.stop()
    }

    /** Holds the countdown ring where it is, e.g. while the summary note is open. */
    fun pauseCountdown() {
        binding?.timer?.hide()
    }

    /** Runs the countdown again while the overlay is shown with a next lecture. */
    fun resumeCountdown() {
        if (visibility == View.VISIBLE && hasNext) binding?.timer?.start()
    }

    fun cancelCountdown() {
        binding?.timer?.stop()
    }

    private fun finishWithDirection(direction: Int) {
        // Acts only once and only while the overlay is visible, so a timer event arriving after a
        // skip tap, or while hidden, does not open a second lecture.
        if (!dismissed && visibility == View.VISIBLE) {
            visibility = View.GONE
            dismissed = true
            EventBus.getDefault().unregister(this)
            presenter?.openLecture(direction)

            binding?.timer?.stop()
        }
    }

    /**
     * Re-attaching creates a fresh scope and restores the EventBus registration removed on detach,
     * unless a direction was already chosen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (scope == null) {
            scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        }
        if (!dismissed && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling keeps a pending frame load from touching the view after detach.
        scope?.let {
            val exception = CancellationException("NextLectureView detached.")
            it.cancel(exception)
        }
        scope = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    companion object {
        /** NavigationClickListener's way in: the same as tapping the pause button. */
        @JvmStatic
        fun pauseTimer(view: NextLectureView) {
            view.performSkipClick()
        }
    }

    /**
     * Fires when the countdown completes and advances by one lecture, subject to the guard in
     * finishWithDirection.
     */
    @Subscribe
    fun onTimerFinishedEvent(timerFinishedEvent: TimerCompletedEvent?) {
        Log.d("NextLectureView", "Timer finished. Load next video.")
        finishWithDirection(1)
    }
}
