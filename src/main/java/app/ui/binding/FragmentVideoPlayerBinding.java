/*
 * Inflates the video player fragment layout and turns its playback controls, overlays and player
 * view into final fields. inflate looks up the required ids one by one; the first that is absent
 * stops the work and raises a NullPointerException naming that id. A nested labelled block binds
 * the cast overlay's own children, so a failure there is reported with the overlay child's id
 * instead. The found views feed the private constructor, and getRoot returns the root
 * ConstraintLayout, which is also exposed as nextTrack2.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.selvivo.android.app.presentation.videolecture.NextLectureView;
import de.selvivo.android.hew.R;

/**
 * Built only by inflate; each field references a view found in the same inflated tree, fixed for
 * the binding's lifetime.
 */
public final class FragmentVideoPlayerBinding implements ViewBinding {
    /**
     * Top of the inflated layout; the same object is also stored in nextTrack2.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MediaRouteButton castButton;

    @NonNull
    public final ImageView closedCaptions;

    @NonNull
    public final SeekBar controllerSeekbar;

    @NonNull
    public final ImageView fullscreen;

    @NonNull
    public final ImageView jumpBack;

    @NonNull
    public final ImageView jumpForward;

    @NonNull
    public final ConstraintLayout nextTrack2;

    @NonNull
    public final ImageView nextTrack;

    @NonNull
    public final ImageView playPause;

    @NonNull
    public final FrameLayout playerFrame;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final ImageView previousTrack;

    /**
     * Binding built from the child under R.id.progress, giving access to that child's inner views.
     */
    @NonNull
    public final ProgressLayoutBinding progress;

    @NonNull
    public final ImageView qualitySwitch;

    @NonNull
    public final TextView speedRate;

    @NonNull
    public final TextView timeElapsed;

    @NonNull
    public final TextView timeTotal;

    @NonNull
    public final RelativeLayout videoPlayerControls;

    /**
     * Wraps the cast overlay together with its label and casting progress bar, as assembled inside
     * inflate's nested block.
     */
    @NonNull
    public final BindingWrapper viewCastLecture;

    @NonNull
    public final TextView viewErrorLecture;

    @NonNull
    public final FrameLayout viewLockedLecture;

    @NonNull
    public final NextLectureView viewNextLecture;

    /**
     * Private and unchecked; it relies on inflate to have confirmed that every reference is
     * non-null.
     */
    private FragmentVideoPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull MediaRouteButton castButton, @NonNull ImageView closedCaptions,
            @NonNull SeekBar controllerSeekbar, @NonNull ImageView fullscreen,
            @NonNull ImageView jumpBack, @NonNull ImageView jumpForward,
            @NonNull ConstraintLayout nextTrack2, @NonNull ImageView nextTrack,
            @NonNull ImageView playPause, @NonNull FrameLayout playerFrame,
            @NonNull PlayerView playerView, @NonNull ImageView previousTrack,
            @NonNull ProgressLayoutBinding progress, @NonNull ImageView qualitySwitch,
            @NonNull TextView speedRate, @NonNull TextView timeElapsed, @NonNull TextView timeTotal,
            @NonNull RelativeLayout videoPlayerControls, @NonNull BindingWrapper viewCastLecture,
            @NonNull TextView viewErrorLecture, @NonNull FrameLayout viewLockedLecture,
            @NonNull NextLectureView viewNextLecture) {
        this.rootView = rootView;
        this.castButton = castButton;
        this.closedCaptions = closedCaptions;
        this.controllerSeekbar = controllerSeekbar;
        this.fullscreen = fullscreen;
        this.jumpBack = jumpBack;
        this.jumpForward = jumpForward;
        this.nextTrack2 = nextTrack2;
        this.nextTrack = nextTrack;
        this.playPause = playPause;
        this.playerFrame = playerFrame;
        this.playerView = playerView;
        this.previousTrack = previousTrack;
        this.progress = progress;
        this.qualitySwitch = qualitySwitch;
        this.speedRate = speedRate;
        this.timeElapsed = timeElapsed;
        this.timeTotal = timeTotal;
        this.videoPlayerControls = videoPlayerControls;
        this.viewCastLecture = viewCastLecture;
        this.viewErrorLecture = viewErrorLecture;
        this.viewLockedLecture = viewLockedLecture;
        this.viewNextLecture = viewNextLecture;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null; with attachToRoot false the inflater uses it only for LayoutParams and
     * never attaches the view to it.
     */
    @NonNull
    public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.fragment_video_player, parent, false);
        // Tracks the id of the current lookup in the main tree, so the outer throw can name it
        // after any break missingId.
        int id;
        // Any null result for a root-level view breaks here, skipping the rest of the lookups and
        // landing on the final throw.
        missingId: {
            id = R.id.cast_button;
            MediaRouteButton castButton = ViewBindings.findChildViewById(rootView, id);
            if (castButton == null) {
                break missingId;
            }

            id = R.id.closed_captions;
            ImageView closedCaptions = ViewBindings.findChildViewById(rootView, id);
            if (closedCaptions == null) {
                break missingId;
            }

            id = R.id.controller_seekbar;
            SeekBar controllerSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (controllerSeekbar == null) {
                break missingId;
            }

            // Required to be present but not handed to the constructor.
            id = R.id.divider;
            TextView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.fullscreen;
            ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
            if (fullscreen == null) {
                break missingId;
            }

            id = R.id.jump_back;
            ImageView jumpBack = ViewBindings.findChildViewById(rootView, id);
            if (jumpBack == null) {
                break missingId;
            }

            id = R.id.jump_forward;
            ImageView jumpForward = ViewBindings.findChildViewById(rootView, id);
            if (jumpForward == null) {
                break missingId;
            }

            // The root layout itself is exposed a second time as a field.
            ConstraintLayout nextTrack2 = (ConstraintLayout) rootView;

            id = R.id.next_track;
            ImageView nextTrack = ViewBindings.findChildViewById(rootView, id);
            if (nextTrack == null) {
                break missingId;
            }

            id = R.id.play_pause;
            ImageView playPause = ViewBindings.findChildViewById(rootView, id);
            if (playPause == null) {
                break missingId;
            }

            // Presence check only: the RelativeLayout under R.id.playback_control is not kept;
            // videoPlayerControls below comes from a different id.
            id = R.id.playback_control;
            RelativeLayout playbackControl = ViewBindings.findChildViewById(rootView, id);
            if (playbackControl == null) {
                break missingId;
            }

            id = R.id.player_frame;
            FrameLayout playerFrame = ViewBindings.findChildViewById(rootView, id);
            if (playerFrame == null) {
                break missingId;
            }

            id = R.id.player_view;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.previous_track;
            ImageView previousTrack = ViewBindings.findChildViewById(rootView, id);
            if (previousTrack == null) {
                break missingId;
            }

            id = R.id.progress;
            // Obtained as a plain View and bound only after the null check, so
            // ProgressLayoutBinding.bind never receives null.
            View progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            ProgressLayoutBinding binding_progress = ProgressLayoutBinding.bind(progress);

            // Another presence-only check; this ProgressBar is not exposed by the binding.
            id = R.id.progressbar_buffer;
            ProgressBar progressbarBuffer = ViewBindings.findChildViewById(rootView, id);
            if (progressbarBuffer == null) {
                break missingId;
            }

            id = R.id.quality_switch;
            ImageView qualitySwitch = ViewBindings.findChildViewById(rootView, id);
            if (qualitySwitch == null) {
                break missingId;
            }

            id = R.id.speed_rate;
            TextView speedRate = ViewBindings.findChildViewById(rootView, id);
            if (speedRate == null) {
                break missingId;
            }

            id = R.id.time_elapsed;
            TextView timeElapsed = ViewBindings.findChildViewById(rootView, id);
            if (timeElapsed == null) {
                break missingId;
            }

            id = R.id.time_total;
            TextView timeTotal = ViewBindings.findChildViewById(rootView, id);
            if (timeTotal == null) {
                break missingId;
            }

            id = R.id.video_player_controls;
            RelativeLayout videoPlayerControls = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayerControls == null) {
                break missingId;
            }

            id = R.id.view_cast_lecture;
            // The overlay must exist before its children can be searched, so a missing overlay is
            // reported through the outer id.
            View viewCastLecture = ViewBindings.findChildViewById(rootView, id);
            if (viewCastLecture == null) {
                break missingId;
            }

            // The cast overlay is bound in place; a missing child there is reported by its own id.
            int castId;
            // Lookups inside this block search the overlay, not the root; castId records the
            // current one so the throw after the block can name it.
            missingCastId: {
                castId = R.id.label;
                TextView label = ViewBindings.findChildViewById(viewCastLecture, castId);
                if (label == null) {
                    break missingCastId;
                }

                castId = R.id.progress_bar_casting;
                ProgressBar progressBarCasting = ViewBindings.findChildViewById(viewCastLecture, castId);
                if (progressBarCasting == null) {
                    break missingCastId;
                }
                // The cast to RelativeLayout means the overlay's top element must be a
                // RelativeLayout; otherwise ClassCastException is thrown instead of the
                // missing-view error.
                BindingWrapper binding_viewCastLecture = new BindingWrapper(
                        (RelativeLayout) viewCastLecture, label, progressBarCasting, 1);

                // Although these lookups sit inside the cast block, they fall back to the outer id
                // and break missingId, so a missing view here skips the cast-level throw and is
                // reported by the final one.
                id = R.id.view_error_lecture;
                TextView viewErrorLecture = ViewBindings.findChildViewById(rootView, id);
                if (viewErrorLecture == null) {
                    break missingId;
                }

                id = R.id.view_locked_lecture;
                FrameLayout viewLockedLecture = ViewBindings.findChildViewById(rootView, id);
                if (viewLockedLecture == null) {
                    break missingId;
                }

                id = R.id.view_next_lecture;
                NextLectureView viewNextLecture = ViewBindings.findChildViewById(rootView, id);
                if (viewNextLecture == null) {
                    break missingId;
                }

                // The root cast assumes a ConstraintLayout at the top of the layout; a different
                // type throws ClassCastException here.
                return new FragmentVideoPlayerBinding((ConstraintLayout) rootView, castButton,
                        closedCaptions, controllerSeekbar, fullscreen, jumpBack, jumpForward, nextTrack2,
                        nextTrack, playPause, playerFrame, playerView, previousTrack, binding_progress,
                        qualitySwitch, speedRate, timeElapsed, timeTotal, videoPlayerControls,
                        binding_viewCastLecture, viewErrorLecture, viewLockedLecture, viewNextLecture);
            }
            // Reached only by break missingCastId. Example: if R.id.progress_bar_casting is
            // missing, castId holds that id, the name is resolved through the overlay's resources,
            // and the exception names the overlay child rather than any root-level id.
            String missingCastId = viewCastLecture.getResources().getResourceName(castId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingCastId));
        }
        // Reached by any break missingId, including those from inside the cast block; id still
        // holds the last id assigned, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
