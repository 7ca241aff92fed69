/*
 * Inflates the next-lecture layout straight into a given parent and turns its replay, skip and
 * play buttons, title texts, timer and background image into final fields. The new view is added
 * to parent first, and the required ids are then looked up in order. The first missing one ends
 * the method with a NullPointerException naming it. getRoot returns the inflated RelativeLayout
 * typed as a plain View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.selvivo.android.hew.R;
import de.selvivo.android.module.lecture.player.ui.TimerView;

/**
 * Built only by inflate, once its view already sits inside the supplied parent.
 */
public final class ViewNextLectureBinding implements ViewBinding {
    /**
     * Outer RelativeLayout of the inflated layout; getRoot widens it to View.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView actionReplay;

    @NonNull
    public final ImageView actionReplayNoTimer;

    @NonNull
    public final TextView nextLectureTitle;

    @NonNull
    public final TextView pauseTimer;

    @NonNull
    public final ImageView playNextLecture;

    @NonNull
    public final ImageView skipNext;

    @NonNull
    public final ImageView skipPrevious;

    /**
     * Typed as TimerView, so the view under R.id.timer must be of that class for the assignment in
     * inflate to succeed.
     */
    @NonNull
    public final TimerView timer;

    @NonNull
    public final TextView upNext;

    @NonNull
    public final ImageView viewImageBackground;

    /**
     * Stores each reference without checks; inflate guarantees none are null.
     */
    private ViewNextLectureBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionReplay,
            @NonNull ImageView actionReplayNoTimer, @NonNull TextView nextLectureTitle,
            @NonNull TextView pauseTimer, @NonNull ImageView playNextLecture,
            @NonNull ImageView skipNext, @NonNull ImageView skipPrevious,
            @NonNull TimerView timer, @NonNull TextView upNext,
            @NonNull ImageView viewImageBackground) {
        this.rootView = rootView;
        this.actionReplay = actionReplay;
        this.actionReplayNoTimer = actionReplayNoTimer;
        this.nextLectureTitle = nextLectureTitle;
        this.pauseTimer = pauseTimer;
        this.playNextLecture = playNextLecture;
        this.skipNext = skipNext;
        this.skipPrevious = skipPrevious;
        this.timer = timer;
        this.upNext = upNext;
        this.viewImageBackground = viewImageBackground;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * parent is required because the method adds the inflated view to it itself rather than
     * returning a detached view.
     */
    @NonNull
    public static ViewNextLectureBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Inflating with attachToRoot false returns the layout's own root instead of parent, while
        // parent still supplies its LayoutParams.
        View rootView = inflater.inflate(R.layout.view_next_lecture, parent, false);
        // Added before any lookup, so if a required id is missing the view stays in parent when
        // the exception is thrown.
        parent.addView(rootView);
        // Assigned before every lookup, so after a break it still names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.action_replay;
            ImageView actionReplay = ViewBindings.findChildViewById(rootView, id);
            if (actionReplay == null) {
                break missingId;
            }

            id = R.id.action_replay_no_timer;
            ImageView actionReplayNoTimer = ViewBindings.findChildViewById(rootView, id);
            if (actionReplayNoTimer == null) {
                break missingId;
            }

            // R.id.buttons_container and R.id.player_controls must exist but are not kept as
            // fields.
            id = R.id.buttons_container;
            RelativeLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonsContainer == null) {
                break missingId;
            }

            id = R.id.next_lecture_title;
            TextView nextLectureTitle = ViewBindings.findChildViewById(rootView, id);
            if (nextLectureTitle == null) {
                break missingId;
            }

            id = R.id.pause_timer;
            TextView pauseTimer = ViewBindings.findChildViewById(rootView, id);
            if (pauseTimer == null) {
                break missingId;
            }

            id = R.id.play_next_lecture;
            ImageView playNextLecture = ViewBindings.findChildViewById(rootView, id);
            if (playNextLecture == null) {
                break missingId;
            }

            id = R.id.player_controls;
            LinearLayout playerControls = ViewBindings.findChildViewById(rootView, id);
            if (playerControls == null) {
                break missingId;
            }

            id = R.id.skip_next;
            ImageView skipNext = ViewBindings.findChildViewById(rootView, id);
            if (skipNext == null) {
                break missingId;
            }

            id = R.id.skip_previous;
            ImageView skipPrevious = ViewBindings.findChildViewById(rootView, id);
            if (skipPrevious == null) {
                break missingId;
            }

            id = R.id.timer;
            TimerView timer = ViewBindings.findChildViewById(rootView, id);
            if (timer == null) {
                break missingId;
            }

            id = R.id.up_next;
            TextView upNext = ViewBindings.findChildViewById(rootView, id);
            if (upNext == null) {
                break missingId;
            }

            id = R.id.view_image_background;
            ImageView viewImageBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewImageBackground == null) {
                break missingId;
            }

            // Casts the root to RelativeLayout; a layout with another top-level element type
            // throws ClassCastException here.
            return new ViewNextLectureBinding((RelativeLayout) rootView, actionReplay,
                    actionReplayNoTimer, nextLectureTitle, pauseTimer, playNextLecture, skipNext,
                    skipPrevious, timer, upNext, viewImageBackground);
        }
        // Reached only through a break. Example: if R.id.skip_next is missing, lookups stop there
        // with id holding it, so the message names skip_next and the later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
