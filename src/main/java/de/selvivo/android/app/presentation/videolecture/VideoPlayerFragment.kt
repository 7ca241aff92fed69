/*
 * Shows and controls a lecture video inside its host activity, and mirrors playback to a Cast
 * device while a session is active. onViewCreated asks the shared LectureViewModel for the
 * lecture. Each emitted lecture goes through bindLectureData, which either shows a locked
 * free-trial view or picks a media file, hands one track to SelvivoPlayer and then wires the
 * controls in initControls. Player state comes back through handle(), which updates the time
 * labels and the percent seek bar, checks for timed quiz questions and passes the state to
 * StateChangeHandler. Control-bar seeks, speed changes and play/pause go to both the local player
 * and CastManager, while Cast session callbacks mute the local player and show a status overlay
 * until the session ends.
 */
package de.selvivo.android.app.presentation.videolecture

import app.util.AppUtils
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import app.core2.AppPreferences
import app.ui.binding.FragmentVideoPlayerBinding
import navigation.LectureNavigation
import network.NetworkMonitor as NetworkObserver
import download.DownloadManager2
import org.koin.android.ext.android.getKoin

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope

import com.google.android.gms.cast.framework.media.RemoteMediaClient

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.app.presentation.videolecture.summary.SummaryNoteActivity
import de.selvivo.android.app.presentation.videolecture.transcript.SeekEvent
import de.selvivo.android.dao.model.quiz.QuizOverview
import de.selvivo.android.dao.model.quiz.QuizQuestion
import de.selvivo.android.di.coreScope
import de.selvivo.android.hew.R
import de.selvivo.android.model.Caption
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.Media
import de.selvivo.android.model.Question
import de.selvivo.android.module.authentication.LoginActivity
import de.selvivo.android.module.freetrial.FreeTrialOnDemandActivity
import de.selvivo.android.module.freetrial.FreeTrialOnDemandFragment
import de.selvivo.android.module.lecture.quiz.QuizActivity
import de.selvivo.android.module.spaced_repetition.PeldaToVideoPreviewActivity
import de.selvivo.android.player.CastManager
import de.selvivo.android.player.SelvivoPlayer
import de.selvivo.android.player.PlayerCommand
import de.selvivo.android.player.PlayerCommandHandler
import de.selvivo.android.player.PlayerState
import de.selvivo.android.player.PlayerViewModel
import de.selvivo.android.player.TrackMetadata
import de.selvivo.android.ui.BaseAppFragment
import de.selvivo.android.ui.RequestedOrientationActivity

import kotlin.math.abs

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

/**
 * Receives player state as a PlayerCommandHandler, seek bar drags, choices from the caption and
 * quality bottom sheets, lecture navigation requests, Cast session lifecycle events and Cast
 * progress ticks.
 */
class VideoPlayerFragment : BaseAppFragment(), PlayerCommandHandler,
    SeekBar.OnSeekBarChangeListener, ClosedCaptionsBottomSheet.ItemClickListener,
    VideoQualityBottomSheet.ItemClickListener, LectureNavigation, SessionManagerListener<CastSession>,
    RemoteMediaClient.ProgressListener {

    internal lateinit var binding: FragmentVideoPlayerBinding
    /**
     * Taken from the host activity in onCreate, so the host must be a VideoActivity.
     */
    internal lateinit var parentViewModel: LectureViewModel

    /**
     * Obtained from koinScope in onCreate. Released in onDestroyView unless
     * finishWithPlayerRelease has already released it.
     */
    internal lateinit var videoPlayer: SelvivoPlayer
    private var captionsEnabled = false
    /**
     * Set when a quiz pauses playback, so onResume can restart it. While true, a new lecture
     * emission skips the player setup in bindLectureData.
     */
    internal var wasPlaying: Boolean = false

    /**
     * Once true, no further quiz or summary note opens. Only onReplay resets it.
     */
    private var quizShown: Boolean = false
    internal var lecture: Lecture? = null
    /**
     * Posts the delayed hide-controls message. It is created in onViewCreated, so
     * scheduleHideControls must not run before that.
     */
    private lateinit var showHideControlsHandler: ProgressHandler
    private var playerViewModel: PlayerViewModel? = null
    /**
     * Kept so initControls can cancel the previous state collector before it starts another one.
     */
    private var stateCollectJob: Job? = null
    /**
     * Copied from lecture.duration and treated as milliseconds for the quiz end check and for seek
     * bar positions.
     */
    internal var durationMs: Int = 0
    private var languageCode: String? = null

    /**
     * Last position reported by updateProgress. Cast loading and quality switches resume from it.
     */
    internal var positionMs: Long = 0
    private var fullscreen: Boolean = false
    /**
     * finishWithPlayerRelease clears it, so onDestroyView does not release the player a second
     * time.
     */
    private var shouldReleasePlayer: Boolean = true
    /**
     * Second of the last quiz check. -1 forces the next check to run whatever the current second
     * is.
     */
    private var lastQuizTimeSec: Int = -1
    internal var playbackSpeed: Float = 1f
    /**
     * Lecture ids from the view model observers. -1 means there is no such lecture.
     */
    private var nextLectureIndex: Int = -1
    private var previousLectureIndex: Int = -1
    internal var orientationMode: Int = 1

    private val userRepository: Lazy<UserRepository> = inject()
    internal val progressRepository by inject<DownloadManager2>()
    internal val notesRepository by inject<AppPreferences>()

    internal val playerSession by inject<CastManager>()

    /**
     * Owns the SelvivoPlayer instance. finishWithPlayerRelease closes it.
     */
    private val koinScope = coreScope(getKoin())

    /**
     * The result is ignored. Closing the summary note only resumes the next-lecture countdown that
     * openSummaryNote paused.
     */
    private val summaryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { _ ->
            binding.viewNextLecture.resumeCountdown()
        }

    /**
     * Maps the value from playerSession.getCurrentItemId() to a local action: 2 resumes and shows
     * a playing status, 4 pauses and shows a connected status, 1 pauses unless the session is
     * idle, and 3 or 5 pause. Any other value does nothing.
     */
    private val playerSessionCallback = object : RemoteMediaClient.Callback() {
            override fun onStatusUpdated() {
                when (playerSession.getCurrentItemId()) {
                    2 -> {
                        resumePlayer()
                        // getString needs an attached fragment, so the status text is skipped
                        // after detaching. The play or pause above has still run.
                        if (!isAdded) return
                        showCastStatus(getString(R.string.cast_playing, playerSession.getDeviceName()))
                    }
                    4 -> {
                        pausePlayer()
                        if (!isAdded) return
                        showCastStatus(getString(R.string.cast_connected, playerSession.getDeviceName()))
                    }
                    1 -> {
                        if (!playerSession.isIdle()) {
                            pausePlayer()
                        }
                    }
                    3, 5 -> pausePlayer()
                }
            }

        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVideoPlayerBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoPlayer = koinScope.get()
        // Fails with a ClassCastException if the host is not a VideoActivity.
        parentViewModel = (requireActivity() as VideoActivity).lectureViewModel
        videoPlayer.setVideoLectureActivityName()
        // Loads the caption URL for the stored subtitle language before any view exists.
        parentViewModel.updateCaptionUrl(notesRepository.subtitlesLanguage)
    }

    /**
     * Runs on the lifecycle scope. The time labels are updated first, then the quiz check uses the
     * whole second (position 61900 ms gives second 61), and then StateChangeHandler reacts to the
     * state.
     */
    override fun handle(state: PlayerState) {
        lifecycle.coroutineScope.launch {
            // Guards against states that arrive before onCreate has finished.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                updateProgress(state.position, state.duration)
                checkQuizQuestion((state.position / 1000).toInt())
                StateChangeHandler(state, this@VideoPlayerFragment).run()
            }
        }
    }

    /**
     * Tears down in this order: countdown, view models, player (unless already released), then the
     * Cast callback and progress listener that attachCastSession registered.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (binding.viewNextLecture.visibility == View.VISIBLE) {
            binding.viewNextLecture.cancelCountdown()
        }
        viewModelStore.clear()
        if (shouldReleasePlayer) {
            videoPlayer.release()
        }
        playerSession.unregisterCallback(playerSessionCallback)
        playerSession.removeProgressListener(this)
    }

    override fun onDetach() {
        super.onDetach()
        viewModelStore.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CastButtonFactory.setUpMediaRouteButton(
            SelvivoApplication.instance.applicationContext,
            binding.castButton
        )

        // Only the fullscreen flag survives recreation. It was stored in onSaveInstanceState.
        if (savedInstanceState != null) {
            fullscreen = savedInstanceState.getBoolean(FULLSCREEN_STATE)
        }
        showHideControlsHandler = ProgressHandler(this)
        // A preview that came from a video lecture loads the stored copy under an "l_"-prefixed
        // id. Every other origin shows the spinner and fetches by the plain numeric id.
        if (requireArguments().containsKey("VIDEO_PREVIEW_ORIGIN") &&
            requireArguments().getInt("VIDEO_PREVIEW_ORIGIN") ==
            PeldaToVideoPreviewActivity.VideoPreviewOrigin.VIDEO_LECTURE.ordinal
        ) {
            parentViewModel.getLocalLecture("l_" + requireArguments().getInt("lecture_id"))
        } else {
            binding.progress.root.visibility = View.VISIBLE
            parentViewModel.getLecture(
                requireArguments().getInt("lecture_id").toString()
            )
        }

        // Runs on every emission. Each new lecture is bound again and, on a phone in landscape,
        // switched into fullscreen.
        parentViewModel.lectureWithSource.observe(viewLifecycleOwner) { (source, lecture) ->
            this.lecture = lecture
            bindLectureData(source)
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                !resources.getBoolean(R.bool.isTablet)
            ) {
                toggleFullscreen()
            }

            // The quality switch is shown only while the network observer reports a connection.
            NetworkObserver.register(requireContext())
            NetworkObserver.observe(viewLifecycleOwner) {
                if (it) {
                    binding.qualitySwitch.visibility = View.VISIBLE
                } else {
                    binding.qualitySwitch.visibility = View.GONE
                }
            }
            observeTranscriptSeek()
        }
    }

    private fun observeTranscriptSeek() {
        parentViewModel.transcript.observe(viewLifecycleOwner) { position ->
            if (position is SeekEvent.TranscriptSeek) videoPlayer.sendCommand(PlayerCommand.SeekTo(position.position))
        }
    }

    private fun bindLectureData(source: LectureSource) {
        binding.progress.root.visibility = View.GONE


        // A logged-out user gets the locked view when the lecture is not marked accessible. A null
        // lecture counts as not accessible.
        if (!userRepository.value.isLoggedIn() && lecture?.isAccessible != true) {
            hideControlsNow()
            binding.viewLockedLecture.visibility = View.VISIBLE
            val fragment = FreeTrialOnDemandFragment()
            val bundle = Bundle()
            bundle.putInt("free_trial_on_demand_view_state", 3)
            fragment.arguments = bundle
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.replace(
                R.id.view_locked_lecture,
                fragment,
                "fragment_course"
            )
            // commitAllowingStateLoss lets the free-trial fragment be added even if the state has
            // already been saved.
            transaction.commitAllowingStateLoss()
            // After showing the locked view, the dedicated free-trial host is finished.
            finishIfFreeTrial()
            return
        }

        val isLocalLecture = lecture?.isDownloaded == true
        // The player is set up only for a downloaded lecture or one from the remote source, and
        // only when no quiz left playback pending.
        if ((isLocalLecture || source == LectureSource.REMOTE) && !wasPlaying) {
            binding.viewLockedLecture.visibility = View.GONE

            // The stored speed string becomes the starting rate, for example "1.5" gives 1.5f.
            playbackSpeed = notesRepository.getSpeedRate().toFloat()
            val lecture = lecture

            videoPlayer.setListener(VideoPlayerStateListener(this))

            val tracks = arrayListOf<TrackMetadata>()

            videoPlayer.attachToView(binding.playerView)

            // Leaving this block early skips the cast session check but still sets up the controls
            run loadTracks@{
                lecture?.let { lecture ->


                    val mediaData = if (isLocalLecture) {
                        // Downloaded media has no quality choices, so the switch is hidden.
                        binding.qualitySwitch.visibility = View.GONE
                        lecture.getDownloadedMedia(
                            requireContext(),
                            SelvivoApplication.instance.getCurrentUser()
                        )
                    } else {
                        binding.qualitySwitch.visibility = View.VISIBLE
                        val language = notesRepository.selectedDeviceLanguage
                        // Takes the last media entry whose label equals the device language. If
                        // none matches, an offline device gets a null media file plus a notice,
                        // and an online one falls back to defaultMedia.
                        lecture.lectureContent?.lectureMedia
                            ?.lastOrNull { media -> media.label == language }
                            ?.file
                            ?: if (!SelvivoApplication.instance.isConnected()) {
                                (requireActivity() as? VideoLectureActivity)?.showNoInternetFragment()
                                Toast.makeText(
                                    activity,
                                    R.string.no_internet_connection,
                                    Toast.LENGTH_LONG
                                ).show()
                                null
                            } else {
                                // Without a default media the error view is shown, and the early
                                // exit skips track setup.
                                if (lecture.defaultMedia == null) {
                                    (requireActivity() as? VideoLectureActivity)?.hideLoadingView()
                                    hideControlsNow()
                                    binding.viewErrorLecture.visibility = View.VISIBLE
                                    videoPlayer.release()
                                    return@loadTracks
                                }
                                lecture.defaultMedia.file
                            }
                    }

                    val title = lecture.title
                    val description = lecture.author
                    durationMs = lecture.duration
                    // Which caption URIs are returned depends on connectivity and on
                    // captionsEnabled.
                    val captionsUriList = lecture.getCaptionsUriList(
                        SelvivoApplication.instance.isConnected(),
                        captionsEnabled
                    )

                    // The player always receives a single-track list with id 1.
                    val trackMetadata = TrackMetadata(
                        1,
                        title,
                        description,
                        mediaData,
                        "",
                        durationMs,
                        captionsUriList
                    )
                    tracks.add(trackMetadata)
                    videoPlayer.setTracks(tracks)

                    updateSpeedLabel()
                    // The player gets the current speed through SetSubtitleOffset, and the Cast
                    // session gets the same rate.
                    videoPlayer.sendCommand(PlayerCommand.SetSubtitleOffset(playbackSpeed))

                    playerSession.setPlaybackRate(playbackSpeed)

                    // The argument is in seconds, for example 90 gives 90000 ms. The local player
                    // and the Cast session both seek when the value is above zero.
                    val startPositionMs = arguments?.getInt("resume_player_time")?.times(1000)
                    if (startPositionMs != null && startPositionMs > 0) {
                        videoPlayer.sendCommand(PlayerCommand.SeekTo(startPositionMs.toLong()))
                        playerSession.seek(startPositionMs.toLong())
                    }
                }
                // An already running Cast session is adopted at once, which loads the media on the
                // receiver at positionMs.
                if (playerSession.hasActiveSession()) {
                    val currentSession = playerSession.getCurrentSession()
                    if (currentSession != null) {
                        attachCastSession(currentSession)
                    }
                }
            }
            initControls()
        }
    }

    /**
     * Expects lecture to be set, because the neighbour lookups dereference it with !!. It can run
     * again for a later emission, so the earlier collector is cancelled before a new one starts.
     */
    private fun initControls() {
        val selected = notesRepository.subtitlesLanguage
        Log.d("VideoPlayerFragment", "Selected language: $selected")
        playerViewModel = PlayerViewModel(videoPlayer.getPublicState(), this)
        stateCollectJob?.cancel()
        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        stateCollectJob = viewLifecycleOwner.lifecycle.coroutineScope.launch {
            playerViewModel?.collectState()
        }

        // With autoplay on, a toggle starts playback and the controls hide after the usual delay.
        if (notesRepository.isVideoAutoPlayEnabled()) {
            videoPlayer.sendCommand(PlayerCommand.TogglePlayState.INSTANCE)
            scheduleHideControls()
        }

        binding.playPause.setOnClickListener {
            togglePlayback()
        }
        binding.nextTrack.setOnClickListener {
            launchPlayerService(playbackSpeed, nextLectureIndex)
        }
        binding.previousTrack.setOnClickListener {
            launchPlayerService(playbackSpeed, previousLectureIndex)
        }
        binding.jumpBack.setOnClickListener {
            seekBackward()
        }
        binding.jumpForward.setOnClickListener {
            seekForward()
        }
        binding.fullscreen.setOnClickListener {
            toggleFullscreen()
            scheduleHideControls()
        }
        binding.controllerSeekbar.setOnSeekBarChangeListener(this)
        binding.speedRate.setOnClickListener {
            cyclePlaybackSpeed()
        }
        // Asks for both neighbours. The observers below store their ids, or -1 when there is none.
        parentViewModel.checkLectureWithOffset(
            lecture!!.uId,
            LectureViewModel.LectureOffset.NEXT
        )
        parentViewModel.checkLectureWithOffset(
            lecture!!.uId,
            LectureViewModel.LectureOffset.PREVIOUS
        )

        parentViewModel.nextLecture
            .observe(viewLifecycleOwner) {
                nextLectureIndex = it?.uidLong ?: -1
            }
        parentViewModel.previousLecture
            .observe(viewLifecycleOwner) {
                previousLectureIndex = it?.uidLong ?: -1
            }
        updateCaptionsTint()

        binding.qualitySwitch.setOnClickListener { showQualitySheet() }
        binding.closedCaptions.setOnClickListener { showCaptionsSheet() }
        // Only ACTION_DOWN toggles the controls. Returning false leaves the event unconsumed, so
        // the player view still gets it.
        binding.playerView.setOnTouchListener { _, event ->
            Log.d("VideoPlayerFragment", "SHOW CONTROLS ANY ACTION:" + event.action)
            if (event.action == MotionEvent.ACTION_DOWN) {
                Log.d("VideoPlayerFragment", "SHOW CONTROLS:ACTION_DOWN")
                toggleControls()
            }
            false
        }
    }

    /** Only the dedicated free-trial activity is closed; other hosts stay open. */
    private fun finishIfFreeTrial() {
        if (activity is FreeTrialOnDemandActivity) activity?.finish()
    }

    private fun showCastStatus(text: String?) {
        showStatusText(text, false)
    }

    internal fun showLectureError() {
        hideControlsNow()
        binding.viewErrorLecture.visibility = View.VISIBLE
        videoPlayer.release()
    }

    /**
     * Negative positions or durations are ignored. The seek bar shows a percentage: position 30000
     * of duration 120000 gives 25, and a zero duration gives 0.
     */
    internal fun updateProgress(position: Long, duration: Long) {
        if (position >= 0L && duration >= 0L) {
            positionMs = position
            binding.timeElapsed.text = AppUtils.formatDuration((position / 1000).toInt())
            binding.timeTotal.text = AppUtils.formatDuration((duration / 1000).toInt())
            val progress = if (duration > 0L) (position * 100 / duration).toInt() else 0
            // Writing only on change avoids redundant updates. A programmatic change reaches
            // onProgressChanged with fromUser false, which does not seek.
            if (binding.controllerSeekbar.progress != progress) {
                binding.controllerSeekbar.progress = progress
            }
        }
    }

    // Opens the quiz when the lecture has popup questions at the given second
    internal fun checkQuizQuestion(currentSecond: Int) {
        // Every check made without a session opens the login screen instead.
        val user = userRepository.value.getSession()
        if (user == null) {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
            return
        }
        var second = currentSecond
        // Each second is checked once as playback moves forward. Seeking resets lastQuizTimeSec to
        // -1 so the new position is checked.
        if (second > lastQuizTimeSec || lastQuizTimeSec == -1) {
            if (notesRepository.getQuizOnFor(user.uId)
                && !quizShown
                && requireActivity() !is PeldaToVideoPreviewActivity
            ) {
                val questions = lecture!!.questions
                // Groups the questions by their second. Key -1 holds the whole list, and a second
                // that holds several questions gets them all.
                val questionsByTime = HashMap<Int, MutableList<Question>>()
                if (questions != null && !questions.isEmpty()) {
                    questionsByTime[-1] = questions
                    for (question in questions) {
                        val time = question.time
                        val sameTime = questionsByTime[time] ?: ArrayList()
                        sameTime.add(question)
                        questionsByTime[time] = sameTime
                    }
                }
                val durationSec = durationMs / 1000
                // Near the end a question one second ahead is taken early. With durationMs 125400,
                // durationSec is 125, so at second 124 a question at 125 still fires.
                if (second == durationSec || second + 1 == durationSec) {
                    if (questionsByTime.containsKey(second + 1)) {
                        second += 1
                    }
                }
                if (questionsByTime.containsKey(second)) {
                    // A summary note can open just before the quiz, because quizShown is still
                    // false at this point.
                    openSummaryNote()
                    val sameTime = questionsByTime[second]!!
                    val questionIds = ArrayList<Int>()
                    for (question in sameTime) {
                        questionIds.add(question.questionId)
                    }
                    val quizQuestions = ArrayList<QuizQuestion>()
                    for (question in sameTime) {
                        quizQuestions.add(QuizQuestion(question))
                    }
                    Log.d("VideoPlayerFragment", "HTTP result:" + sameTime.size)
                    binding.viewNextLecture.hide()
                    // Marking the quiz as shown blocks further quizzes and summary notes until a
                    // replay.
                    quizShown = true
                    val overview = QuizOverview()
                    overview.update(lecture!!.questions)
                    val intent = Intent(requireContext(), QuizActivity::class.java)
                    intent.putExtra("quiz_overview", overview)
                    intent.putExtra("param_quiz_questions_count", questionsByTime[second]!!.size)
                    intent.putExtra("lecture_question", quizQuestions)
                    intent.putExtra("arg_lecture_uid", lecture!!.uId)
                    intent.putExtra("question_ids_lis", questionIds)
                    intent.putExtra("scope", "lecture")
                    intent.putExtra("question_pop_up", true)
                    intent.putExtra(
                        "VIDEO_PREVIEW_ORIGIN",
                        PeldaToVideoPreviewActivity.VideoPreviewOrigin.VIDEO_LECTURE.ordinal
                    )
                    startActivity(intent)
                    // Playback is paused once the quiz starts. Whether it was playing is
                    // remembered for onResume.
                    wasPlaying = videoPlayer.getIsPlaying()
                    videoPlayer.sendCommand(PlayerCommand.Pause.INSTANCE)
                } else {
                    // With no question at this second, the stored mark drops to 0, so every later
                    // second is still checked.
                    second = 0
                }
                lastQuizTimeSec = second
            }
        }
    }

    /**
     * Returns -1 when captions are off or disabled in preferences. A matching caption gives its
     * list index plus one, and no match gives 0. For captions [de, en], "en" returns 2. Expects
     * lecture.captions to be non-null.
     */
    internal fun getCaptionIndex(language: String?): Int {
        if (language == "off") {
            return -1
        }
        val shouldTurnOffCaptionsForDownloads: Boolean =
            !notesRepository.areSubtitlesEnabled()
        if (shouldTurnOffCaptionsForDownloads) {
            return -1
        }
        val captions = lecture?.captions!!
        captions.forEachIndexed { index, caption ->
            if (caption.languageCode == language) {
                return index + 1
            }
        }
        return 0
    }

    /**
     * Restores the local player's volume, removes the Cast overlay and brings back the caption and
     * quality buttons.
     */
    private fun onCastDisconnected() {
        videoPlayer.applyLastVolume()
        binding.viewCastLecture.root.visibility = View.GONE
        updateCaptionsButton()
        binding.qualitySwitch.visibility = View.VISIBLE
    }

    private fun scheduleHideControls() {
        // Removing pending what-0 messages restarts the five-second timer on each interaction. The
        // obtained message is not queued yet, so it is not removed.
        val message: Message = showHideControlsHandler.obtainMessage(0)
        showHideControlsHandler.removeMessages(0)
        showHideControlsHandler.sendMessageDelayed(message, 5000L)
    }

    internal fun hideControlsNow() {
        Log.d("VideoPlayerFragment", "SHOW CONTROLS: Hide no delay")
        binding.videoPlayerControls.visibility = View.GONE
    }

    /**
     * Showing the controls also refreshes the caption button and starts the hide timer.
     */
    private fun toggleControls() {
        if (binding.videoPlayerControls.visibility == View.VISIBLE) {
            hideControlsNow()
        } else {
            binding.videoPlayerControls.visibility = View.VISIBLE
            updateCaptionsButton()
            scheduleHideControls()
        }
    }

    /**
     * The current activity is finished and its player released before the next lecture opens. The
     * bundle carries that lecture's id, the speed and the course id, which is null when the host
     * is not a VideoLectureActivity.
     */
    private fun launchPlayerService(speed: Float, nextLectureIndex: Int) {
        val currentActivity = requireActivity()
        finishWithPlayerRelease(currentActivity)
        val resultIntent = Bundle()
        resultIntent.putString("arg_lecture_uid", Lecture.getLuid(nextLectureIndex))
        resultIntent.putFloat("lecture_speed", speed)
        val courseUid = (requireActivity() as? VideoLectureActivity)?.getCourseUid()
        resultIntent.putString("arg_course_uid", courseUid)
        mediatorActions.openLecture(resultIntent)
    }

    /**
     * Loads the lecture on the receiver at the last known position. The local player is muted
     * until onCastDisconnected calls applyLastVolume.
     */
    internal fun attachCastSession(session: CastSession) {
        playerSession.setSession(session)
        loadMediaInfo(positionMs)
        playerSession.registerCallback(playerSessionCallback)
        playerSession.addProgressListener(this)
        videoPlayer.mute()

    }

    /**
     * Only defaultMedia is sent. Nothing is loaded when it or its file is null, and a missing
     * title, author or duration becomes "", "" or 0.
     */
    private fun loadMediaInfo(currentPos: Long) {
        val title = lecture?.title ?: ""
        val author = lecture?.author ?: ""
        val duration = lecture?.duration?.toLong() ?: 0L
        lecture?.defaultMedia?.let { media ->
            media.file?.let { url ->
                playerSession.loadMedia(currentPos, title, author, playbackSpeed, url, duration)
            }
        }
    }

    /**
     * Replaces the video area with the Cast overlay. Empty text keeps the previous message, and
     * showProgress toggles the view stored in the overlay's tag.
     */
    private fun showStatusText(text: String?, showProgress: Boolean) {
        videoPlayer.mute()
        (binding.viewCastLecture.tag as View).visibility = if (showProgress) View.VISIBLE else View.GONE
        if (!TextUtils.isEmpty(text)) {
            (binding.viewCastLecture.view as TextView).text = text
        }
        binding.viewCastLecture.root.visibility = View.VISIBLE
        updateCaptionsButton()
        binding.qualitySwitch.visibility = View.GONE
    }

    /**
     * The toggle goes to both players. Either way the hide timer restarts, and when playback stops
     * the controls are shown first.
     */
    private fun togglePlayback() {
        videoPlayer.sendCommand(PlayerCommand.TogglePlayState.INSTANCE)
        playerSession.togglePlayPause()
        if (videoPlayer.getIsPlaying()) {
            scheduleHideControls()
        } else {
            binding.videoPlayerControls.visibility = View.VISIBLE
            updateCaptionsButton()
            scheduleHideControls()
        }
    }

    /** The player's request to bring the lecture screen to the front. */
    internal fun onActivityRequest(activity: Activity) {
        activity.startActivity(Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
    }

    /**
     * Opens the summary note only when the user has it enabled, no quiz has been shown and the
     * host is not the preview activity. The next-lecture countdown is paused until the summary
     * closes.
     */
    internal fun openSummaryNote() {
        val user = userRepository.value.getSession()
        if (user == null) {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
            return
        }

        if (notesRepository.getSummaryNoteOnFor(user.uId)
            && !quizShown
            && requireActivity() !is PeldaToVideoPreviewActivity
        ) {
            videoPlayer.sendCommand(PlayerCommand.Pause.INSTANCE)
            binding.viewNextLecture.pauseCountdown()
            val intent = Intent(requireContext(), SummaryNoteActivity::class.java)
            intent.putExtra("arg_lecture_uid", lecture?.uId)
            summaryLauncher.launch(intent)
        }
    }

    private fun seekForward() {
        videoPlayer.sendCommand(PlayerCommand.JumpForward(SEEK_STEP_MS.toLong()))
        // The Cast session seeks to wherever the local player ended up after the 10-second jump,
        // so the command must run first.
        playerSession.seek(videoPlayer.getPosition())
        scheduleHideControls()
    }

    /**
     * The caption button shows only when no Cast device is connected and the lecture has at least
     * one caption.
     */
    internal fun updateCaptionsButton() {
        val isVisible = if (!playerSession.isConnected()) {
            !lecture?.captions.isNullOrEmpty()
        } else {
            false
        }

        binding.closedCaptions.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun seekBackward() {
        videoPlayer.sendCommand(PlayerCommand.JumpBack(SEEK_STEP_MS.toLong()))
        playerSession.seek(videoPlayer.getPosition())
        scheduleHideControls()
    }

    /**
     * The icon uses the highlight color when a subtitle language is set that does not start with
     * "off".
     */
    private fun updateCaptionsTint() {
        val color = if (notesRepository.subtitlesLanguage != null
            && !notesRepository.subtitlesLanguage!!.startsWith("off")
        ) {
            ContextCompat.getColorStateList(requireContext(), R.color.application)
        } else {
            ContextCompat.getColorStateList(requireContext(), R.color.raccoon_0)
        }
        binding.closedCaptions.imageTintList = color
    }

    /**
     * Fullscreen sets the player view, frame and root to height -1 (MATCH_PARENT) and clears the
     * frame's bottom constraint. Otherwise the heights are -2 (WRAP_CONTENT) and 0 (match
     * constraints) for the frame, and its top constraint is cleared.
     */
    private fun updateFullscreenLayout() {
        val constraintSet = ConstraintSet()
        val targetId: Int
        val targetType: Int
        if (fullscreen) {
            val playerViewParams = binding.playerView.layoutParams
            playerViewParams?.height = -1
            binding.playerView.layoutParams = playerViewParams
            val playerFrameParams = binding.playerFrame.layoutParams as? ConstraintLayout.LayoutParams
            playerFrameParams?.height = -1
            binding.playerFrame.layoutParams = playerFrameParams
            val rootParams = binding.root.layoutParams
            rootParams?.height = -1
            binding.root.layoutParams = rootParams
            targetId = binding.playerFrame.id
            targetType = ConstraintSet.BOTTOM
        } else {
            val playerViewParams = binding.playerView.layoutParams
            playerViewParams?.height = -2
            binding.playerView.layoutParams = playerViewParams
            val playerFrameParams = binding.playerFrame.layoutParams as? ConstraintLayout.LayoutParams
            playerFrameParams?.height = 0
            binding.playerFrame.layoutParams = playerFrameParams
            val rootParams = binding.root.layoutParams
            rootParams?.height = -2
            binding.root.layoutParams = rootParams
            targetId = binding.playerFrame.id
            targetType = ConstraintSet.TOP
        }
        // The clone must come after the layout params change so that applyTo keeps the new
        // heights.
        constraintSet.clone(binding.root)
        constraintSet.clear(targetId, targetType)
        constraintSet.applyTo(binding.root)
    }

    internal fun showCaptionsSheet() {
        val selectedCaption: Int = getCaptionIndex(notesRepository.subtitlesLanguage)
        val lectureId = lecture?.uidLong
        // The disabled result -1 is shown as position 0, the "off" row.
        val previousPosition = if (selectedCaption < 0) 0 else selectedCaption
        val closedCaptionsBottomSheet = ClosedCaptionsBottomSheet()
        val args = Bundle()
        args.putSerializable("id", lectureId)
        args.putSerializable("position", previousPosition)
        closedCaptionsBottomSheet.arguments = args
        closedCaptionsBottomSheet.show(childFragmentManager, "ClosedCaptionsBottomSheet")
    }

    private fun updateSpeedLabel() {
        val speedRateString = "${playbackSpeed}x"
        binding.speedRate.text = speedRateString
        binding.speedRate.contentDescription =
            getString(R.string.accessibility_speed_rate) + ": " + playbackSpeed
    }

    /**
     * Cycles 1.0, 1.25, 1.5, 1.75, 2.0 and back to 1.0. Any other stored speed, for example 0.75,
     * jumps to 1.0.
     */
    private fun cyclePlaybackSpeed() {
        playbackSpeed = when (playbackSpeed) {
            1.00f -> 1.25f
            1.25f -> 1.50f
            1.50f -> 1.75f
            1.75f -> 2.00f
            else -> 1.00f
        }
        updateSpeedLabel()
        videoPlayer.sendCommand(PlayerCommand.SetSubtitleOffset(playbackSpeed))
        // Saved as the default rate and sent to the Cast session, so later lectures start at this
        // speed.
        notesRepository.setDefaultSpeedRate(playbackSpeed.toString())
        playerSession.setPlaybackRate(playbackSpeed)
        scheduleHideControls()
    }

    internal fun showQualitySheet() {
        val lectureId = lecture?.uidLong
        val videoQualityBottomSheet = VideoQualityBottomSheet()
        val args = Bundle()
        args.putSerializable("id", lectureId)
        videoQualityBottomSheet.arguments = args
        videoQualityBottomSheet.show(childFragmentManager, "VideoQualityBottomSheet")
    }

    /**
     * Clears quizShown so quizzes can fire again, tells the transcript to go to 0 and restarts the
     * Cast media from the beginning.
     */
    override fun onReplay() {
        quizShown = false
        binding.viewNextLecture.hide()

        notesRepository.setSpeedRate(playbackSpeed.toString())
        parentViewModel.setTranscript(SeekEvent.PlayerSeek(0L))
        videoPlayer.sendCommand(PlayerCommand.Replay.INSTANCE)
        loadMediaInfo(0L)
    }

    /**
     * Stores the chosen label as the quality preference and rebuilds the single track with that
     * file. Both players then seek back to positionMs so playback continues at the same point.
     */
    override fun onMediaSelected(item: Media) {
        val file = item?.file
        item?.label?.let { notesRepository.setVideoQuality(it) }
        toggleControls()
        val tracks = arrayListOf<TrackMetadata>()
        val trackMetadata = TrackMetadata(
            1,
            item?.label,
            item?.label,
            file,
            "",
            durationMs,
            lecture!!.getCaptionsUriList(
                SelvivoApplication.instance.isConnected(),
                captionsEnabled
            )
        )
        tracks.add(trackMetadata)
        videoPlayer.setTracks(tracks)
        videoPlayer.sendCommand(PlayerCommand.SeekTo(positionMs))
        playerSession.seek(positionMs)
    }

    override fun getMediaUrl(): String? {
        return lecture?.let { it.defaultMedia.file }
    }

    override fun getLanguage(): String? {
        return languageCode
    }

    /**
     * True only when the lecture is loaded and the requested direction has a known neighbour id.
     */
    override fun hasLecture(offset: Int): Boolean {
        val nextExists: Boolean =
            offset == LectureViewModel.LectureOffset.NEXT.value && nextLectureIndex != -1
        val previousExists: Boolean =
            offset == LectureViewModel.LectureOffset.PREVIOUS.value && previousLectureIndex != -1
        return lecture != null && (nextExists || previousExists)
    }

    /**
     * An offset that is neither NEXT nor PREVIOUS returns without navigating.
     */
    override fun openLecture(offset: Int) {
        val lectureIndex: Int = when {
            offset == LectureViewModel.LectureOffset.NEXT.value -> nextLectureIndex
            offset == LectureViewModel.LectureOffset.PREVIOUS.value -> previousLectureIndex
            else -> return
        }
        launchPlayerService(playbackSpeed, lectureIndex)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        Log.d("VideoPlayerFragment", "SHOW CONTROLS: Start tracking touch")
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Converts the percentage back to milliseconds, for example 25 of 600000 gives 150000.
            // The quiz mark is reset so questions at the new position can fire.
            val position = ((durationMs * progress) / 100).toLong()
            lastQuizTimeSec = -1
            videoPlayer.sendCommand(PlayerCommand.SeekTo(position))
            playerSession.seek(position)

            scheduleHideControls()
        }

        Log.d("VideoPlayerFragment", "Progress changed: $progress")
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        Log.d("VideoPlayerFragment", "SHOW CONTROLS: Stop tracking touch")
        scheduleHideControls()
    }

    /**
     * Position 0 means captions off, and position n selects lecture.captions[n - 1]. The caption
     * URL is updated from the sheet's caption before the stored language is overwritten from the
     * lecture's list, or set to "off" for position 0.
     */
    override fun onItemClicked(caption: Caption?, position: Int) {
        notesRepository.setSubtitlesEnabled(position != 0)
        notesRepository.subtitlesLanguage = caption?.languageCode
        parentViewModel.updateCaptionUrl(notesRepository.subtitlesLanguage)

        if (lecture?.captions != null) {
            val captionIndex = position - 1
            if (captionIndex >= 0) {
                notesRepository.subtitlesLanguage = lecture?.captions?.get(captionIndex)?.languageCode
            } else {
                notesRepository.subtitlesLanguage = "off"
            }
        }
        updateCaptionsTint()
        // The player receives -1 for off, or the zero-based caption index.
        videoPlayer.sendCommand(PlayerCommand.SelectSubtitle(position - 1))
    }

    override fun onResume() {
        super.onResume()
        // After a quiz, playback resumes if it was running before. The flag is cleared so it only
        // happens once.
        if (quizShown && wasPlaying) {
            if (!videoPlayer.getIsPlaying()) {
                videoPlayer.sendCommand(PlayerCommand.TogglePlayState.INSTANCE)
            }
            wasPlaying = false
        }
        // The session listener is active only between onResume and onPause.
        playerSession.addSessionListener(this)
    }

    override fun onPause() {
        super.onPause()
        playerSession.removeSessionListener(this)
    }

    override fun onSessionEnding(session: CastSession) {
    }

    override fun onSessionStartFailed(session: CastSession, error: Int) {
        onCastDisconnected()
    }

    /**
     * While connecting, the controls hide, local playback pauses and the overlay shows a progress
     * indicator.
     */
    override fun onSessionStarting(session: CastSession) {
        playerSession.setSession(session)
        hideControlsNow()
        pausePlayer()
        val device = session.castDevice
        showStatusText(getString(R.string.cast_connecting, device?.friendlyName), true)
    }

    override fun onSessionResumeFailed(session: CastSession, error: Int) {
        onCastDisconnected()
    }

    /**
     * A resumed session is attached the same way as a newly started one in onSessionStarted.
     */
    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        attachCastSession(session)
        val device = session.castDevice
        showStatusText(getString(R.string.cast_connected, device?.friendlyName), false)
    }

    /**
     * Clears the stored session before restoring the local UI, so updateCaptionsButton sees no
     * connection.
     */
    override fun onSessionEnded(session: CastSession, error: Int) {
        playerSession.setSession(null)
        onCastDisconnected()
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        attachCastSession(session)
        val device = session.castDevice
        showStatusText(getString(R.string.cast_connected, device?.friendlyName), false)
    }

    override fun onSessionResuming(session: CastSession, sessionId: String) {
        val device = session.castDevice
        // Without a device name the overlay keeps its previous text.
        if (TextUtils.isEmpty(device?.friendlyName)) {
            showStatusText(null, false)
        } else {
            val resumedDevice = session.castDevice
            showStatusText(getString(R.string.cast_connecting, resumedDevice?.friendlyName), false)
        }
    }

    override fun onSessionSuspended(session: CastSession, reason: Int) {
    }

    override fun onProgressUpdated(position: Long, duration: Long) {
        // Corrects local drift only beyond three seconds. Cast at 65000 ms and local at 61000 ms
        // differ by 4000, so the local player seeks.
        if (abs(position - videoPlayer.getPosition()) > SYNC_THRESHOLD_MS) {
            videoPlayer.sendCommand(PlayerCommand.SeekTo(position))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onViewCreated.
        outState.putBoolean(FULLSCREEN_STATE, fullscreen)

        super.onSaveInstanceState(outState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On phones, fullscreen follows orientation: landscape is fullscreen, portrait is not.
        // Tablets keep their current mode.
        if (!resources.getBoolean(R.bool.isTablet)) {
            fullscreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            val fullscreenButtonId = if (fullscreen) {
                R.drawable.ic_fullscreen_exit_24px
            } else {
                R.drawable.ic_fullscreen_24px
            }
            binding.fullscreen.setImageResource(fullscreenButtonId)
            updateFullscreenLayout()
        }
    }

    /**
     * Returns the last value from updateProgress without asking the player.
     */
    fun getPosition(): Long {
        return positionMs
    }

    fun isFullscreen(): Boolean {
        return fullscreen
    }

    fun pausePlayer() {
        videoPlayer.sendCommand(PlayerCommand.Pause.INSTANCE)
    }

    fun resumePlayer() {
        videoPlayer.sendCommand(PlayerCommand.Play.INSTANCE)
    }

    fun finishWithPlayerRelease(activity: Activity) {
        // Releases the player here and marks it so onDestroyView does not release it again, then
        // closes the Koin scope if it is still open.
        shouldReleasePlayer = false
        videoPlayer.release()
        activity.finish()

        if (!koinScope.closed) {
            koinScope.close()
        }
    }

    fun toggleFullscreen() {
        if (fullscreen) {
            fullscreen = false
            binding.fullscreen.setImageResource(R.drawable.ic_fullscreen_24px)
        } else {
            fullscreen = true
            binding.fullscreen.setImageResource(R.drawable.ic_fullscreen_exit_24px)
        }
        // The host must be a RequestedOrientationActivity. It is told the new fullscreen flag
        // before the layout changes.
        val currentActivity = requireActivity() as RequestedOrientationActivity
        currentActivity.onLoginStateChanged(fullscreen)
        updateFullscreenLayout()
    }

    /**
     * Runs on the main looper and holds the fragment directly. Message what 0 hides the controls.
     */
    private class ProgressHandler(private val fragment: VideoPlayerFragment) :
        Handler(Looper.getMainLooper()) {

        override fun handleMessage(message: Message) {
            try {
                if (message.what == 0) {
                    fragment.hideControlsNow()
                }
            } catch (ex: Exception) {
                Log.d("VideoPlayerFragment", "Can not  progressView")
            }
        }
    }

    companion object {
        /**
         * Size of each jump forward or back, in milliseconds.
         */
        private const val SEEK_STEP_MS: Int = 10000
        /**
         * Largest gap in milliseconds allowed between the Cast position and the local position
         * before the local player seeks.
         */
        private const val SYNC_THRESHOLD_MS = 3000L
        private const val FULLSCREEN_STATE: String = "playerFullscreen"

        /** VideoPlayerStateListener's way in: a track without media shows the error view. */
        @JvmStatic
        fun showNoVideoState(fragment: VideoPlayerFragment) = fragment.showLectureError()

        /** NavigationClickListener's way in: the same as tapping jump back. */
        @JvmStatic
        fun seekBackward(fragment: VideoPlayerFragment) = fragment.seekBackward()
    }
}
