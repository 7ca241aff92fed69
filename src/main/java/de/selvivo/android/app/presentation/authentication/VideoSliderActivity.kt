/*
 * Plays a looping video from a raw resource behind a pager of slides, with a page indicator and a
 * forced-logout notice. onCreate does the setup. It picks the video by screen size and
 * orientation, builds the ExoPlayer and registers the activity as both player listener and
 * page-change listener. Dragging the pager pauses the video; once the pager comes to rest,
 * playback resumes. On the first rendered frame, the placeholder gives way to the blur overlay,
 * and onResume puts the placeholder back when the first page is showing. Every lifecycle method
 * uses the lateinit player, so onCreate must have built it first.
 */
package de.selvivo.android.app.presentation.authentication

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.viewpager.widget.ViewPager
import databinding.ActivityNursingSliderBinding
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity
import videoslider.VideoSliderPagerAdapter

/**
 * This activity is intended to work as a container of the slider screens.
 */
class VideoSliderActivity : RequestedOrientationActivity(), Player.Listener,
    ViewPager.OnPageChangeListener {

    private lateinit var binding: ActivityNursingSliderBinding
    private lateinit var player: ExoPlayer
    private var videoRawResId = 0

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = ActivityNursingSliderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val rawResId: Int
        // Counts LARGE and XLARGE screens as tablets. A LARGE device held in portrait still gets
        // the mobile video.
        val isTablet =
            (applicationContext.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        val isLandscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // The tablet video is used only when both flags are true. With the non-short-circuit and,
        // both values have already been computed either way.
        rawResId = if (isTablet and isLandscape) {
            R.raw.slider_video_tablet
        } else {
            R.raw.slider_video_mobile
        }
        videoRawResId = rawResId

        player = ExoPlayer.Builder(this).build().apply {
            binding.videoView.player = this@apply
            clearMediaItems()

            // The data source is opened once only so that its uri is filled in for the MediaItem.
            // It is closed again before prepare, and the player reopens it itself when it loads.
            val dataSource = RawResourceDataSource(this@VideoSliderActivity)
            dataSource.open(DataSpec(RawResourceDataSource.buildRawResourceUri(videoRawResId)))
            // The factory hands back this same single instance on every call.
            val factory: DataSource.Factory = DataSource.Factory { dataSource }
            val mediaSource: MediaSource = ProgressiveMediaSource.Factory(factory).createMediaSource(
                MediaItem.fromUri(dataSource.uri!!)
            )
            dataSource.close()

            setMediaSource(mediaSource)
            prepare()
            binding.videoView.hideController()
            playWhenReady = true
            // Starts as soon as it is ready and loops the single video forever.
            repeatMode = Player.REPEAT_MODE_ALL

            // Registers for onRenderedFirstFrame. The listener is removed again in onDestroy.
            addListener(this@VideoSliderActivity)
        }

        val adapter = VideoSliderPagerAdapter(supportFragmentManager)
        binding.pager.adapter = adapter
        binding.pager.setOffscreenPageLimit(5)
        binding.indicator.setViewPager(binding.pager)
        binding.pager.addOnPageChangeListener(this)

        if (intent.getBooleanExtra("is_forced_logout", false)) {
            intent.putExtra("is_forced_logout", false)
            Log.d("VideoSlider", "Force logout dialog")

            val dialog: AlertDialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.headline_forced_logout_when_offline))
                .setMessage(getString(R.string.message_forced_logout_when_offline))
                .setPositiveButton(
                    getString(R.string.response_got_it)
                ) { _, _ -> }
                .create()
            dialog.show()
        }

        binding.actionLogin.setOnClickListener { _: View? ->
            openLogin(this)
        }
        binding.actionOnbording.setOnClickListener { _: View? ->
            saveState(this)
        }
        // The onboarding button is hidden, so its click handler cannot be reached until something
        // makes the button visible again.
        binding.actionOnbording.visibility = View.GONE

    }

    /**
     * Dragging pauses the video and IDLE resumes it. SETTLING changes nothing, so after a release
     * the video restarts only once the pager has come to rest.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager.SCROLL_STATE_IDLE -> {
                player.playWhenReady = true
            }
            ViewPager.SCROLL_STATE_DRAGGING -> {
                player.playWhenReady = false
            }
        }
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    /**
     * The first decoded frame swaps the static placeholder for the blur overlay shown over the
     * video.
     */
    override fun onRenderedFirstFrame() {
        binding.apply {
            placeholderView.visibility = View.GONE

            blur.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        player.apply {
            pause()
            // Clearing playWhenReady keeps the player from starting on its own until onResume or
            // an idle scroll sets it again.
            playWhenReady = false
        }
    }

    override fun onResume() {
        super.onResume()
        with(binding) {
            // The placeholder is reset and playback restarts only on the first page. On any other
            // page, the video stays paused after onPause until the pager next goes idle.
            if (pager.currentItem == 0) {
                placeholderView.visibility = View.VISIBLE
                blur.visibility = View.GONE
                player.apply {
                    playWhenReady = true
                }
            }
        }
    }

    override fun onDestroy() {
        // The listener is detached and the player released before super.onDestroy, so no callbacks
        // reach this activity after release.
        player.removeListener(this)
        player.release()
        super.onDestroy()
    }

    companion object {

        /**
         * Passes a fresh bundle to the mediator.
         *
         * @param activity The activity
         */
        fun saveState(activity: VideoSliderActivity) {
            // The mediator gets an empty bundle, with no slider state put into it.
            val bundle = Bundle()

            activity.mediator.openOnboarding(bundle)
        }

        /**
         * Hands the login action over to the mediator.
         *
         * @param activity The activity
         */
        fun openLogin(activity: VideoSliderActivity) {
            activity.mediator.openHome()
        }
    }
}
