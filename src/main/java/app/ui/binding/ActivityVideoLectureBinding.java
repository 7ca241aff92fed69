/*
 * Inflates the video lecture screen layout and turns its child views into typed references held in
 * final fields. The static inflate method is the only way to build an instance. It looks up each
 * required id in a fixed order and stops at the first one it cannot find, throwing with that id's
 * resource name. Otherwise it passes the found views to the private constructor. Two of the
 * children are wrapped in their own bindings before being stored, several looked-up views are only
 * checked for presence, and getRoot returns the inflated LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.selvivo.android.hew.R;

/**
 * Holds one inflated copy of the layout; all fields are final, so the references stay tied to the
 * views found when inflate ran.
 */
public final class ActivityVideoLectureBinding implements ViewBinding {
    /**
     * Outermost view of the inflated layout, cast to LinearLayout in inflate and handed out by
     * getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button actionAddToPlanner;

    @NonNull
    public final RecyclerView assignmentsRecycler;

    @NonNull
    public final TextView authorTextview;

    @NonNull
    public final LinearLayout discussionFullContainer;

    @NonNull
    public final FrameLayout playerContainer;

    @NonNull
    public final FrameLayout portraitListContainer;

    /**
     * Wraps the child found under R.id.progress_view rather than holding the raw view, so callers
     * reach its inner views through ProgressLayoutBinding.
     */
    @NonNull
    public final ProgressLayoutBinding progressView;

    @NonNull
    public final FrameLayout tabletListContainer;

    @NonNull
    public final TextView titleTextview;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView videoLectureLandscapeRecycler;

    @NonNull
    public final RecyclerView videoLecturePortraitRecycler;

    /**
     * Like progressView, stores the binding built from the child under R.id.view_rating_bar, not
     * the view itself.
     */
    @NonNull
    public final RatingBarBinding viewRatingBar;

    /**
     * Private, so instances come only from inflate, which has already checked every argument for
     * null; the constructor itself does no checks and simply stores each reference.
     */
    private ActivityVideoLectureBinding(@NonNull LinearLayout rootView,
            @NonNull Button actionAddToPlanner, @NonNull RecyclerView assignmentsRecycler,
            @NonNull TextView authorTextview, @NonNull LinearLayout discussionFullContainer,
            @NonNull FrameLayout playerContainer, @NonNull FrameLayout portraitListContainer,
            @NonNull ProgressLayoutBinding progressView, @NonNull FrameLayout tabletListContainer,
            @NonNull TextView titleTextview, @NonNull Toolbar toolbar,
            @NonNull RecyclerView videoLectureLandscapeRecycler,
            @NonNull RecyclerView videoLecturePortraitRecycler,
            @NonNull RatingBarBinding viewRatingBar) {
        this.rootView = rootView;
        this.actionAddToPlanner = actionAddToPlanner;
        this.assignmentsRecycler = assignmentsRecycler;
        this.authorTextview = authorTextview;
        this.discussionFullContainer = discussionFullContainer;
        this.playerContainer = playerContainer;
        this.portraitListContainer = portraitListContainer;
        this.progressView = progressView;
        this.tabletListContainer = tabletListContainer;
        this.titleTextview = titleTextview;
        this.toolbar = toolbar;
        this.videoLectureLandscapeRecycler = videoLectureLandscapeRecycler;
        this.videoLecturePortraitRecycler = videoLecturePortraitRecycler;
        this.viewRatingBar = viewRatingBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a fully resolved binding or throws; it never returns one with a missing view.
     */
    @NonNull
    public static ActivityVideoLectureBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the layout's root gets no LayoutParams from its layout_*
        // attributes and the result is not attached to anything; whoever shows it must attach it.
        View rootView = inflater.inflate(R.layout.activity_video_lecture, null, false);
        // Holds the id currently being looked up; because it is assigned before each lookup, after
        // a break it still names the view that was missing.
        int id;
        // Every failed lookup breaks out of this labelled block to the throw below, so the first
        // missing id ends the method and the ids after it are never checked.
        missingId: {
            id = R.id.action_add_to_planner;
            Button actionAddToPlanner = ViewBindings.findChildViewById(rootView, id);
            if (actionAddToPlanner == null) {
                break missingId;
            }

            // Required to exist, though the result is not passed to the constructor; a layout
            // without it still makes inflate throw.
            id = R.id.add_to_planner_container;
            LinearLayout addToPlannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (addToPlannerContainer == null) {
                break missingId;
            }

            id = R.id.assignments_recycler;
            RecyclerView assignmentsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (assignmentsRecycler == null) {
                break missingId;
            }

            id = R.id.author_textview;
            TextView authorTextview = ViewBindings.findChildViewById(rootView, id);
            if (authorTextview == null) {
                break missingId;
            }

            id = R.id.discussion_container;
            FrameLayout discussionContainer = ViewBindings.findChildViewById(rootView, id);
            if (discussionContainer == null) {
                break missingId;
            }

            id = R.id.discussion_full_container;
            LinearLayout discussionFullContainer = ViewBindings.findChildViewById(rootView, id);
            if (discussionFullContainer == null) {
                break missingId;
            }

            id = R.id.overlay_container;
            FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
            if (overlayContainer == null) {
                break missingId;
            }

            id = R.id.overlay_portrait_container;
            FrameLayout overlayPortraitContainer = ViewBindings.findChildViewById(rootView, id);
            if (overlayPortraitContainer == null) {
                break missingId;
            }

            id = R.id.player_container;
            FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerContainer == null) {
                break missingId;
            }

            id = R.id.portrait_list_container;
            FrameLayout portraitListContainer = ViewBindings.findChildViewById(rootView, id);
            if (portraitListContainer == null) {
                break missingId;
            }

            id = R.id.progress_view;
            // Fetched as a plain View and only handed to ProgressLayoutBinding.bind after the null
            // check, so bind never sees null.
            View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            ProgressLayoutBinding binding_progressView = ProgressLayoutBinding.bind(progressView);

            // Checked for presence only; the field named toolbar comes from R.id.toolbar further
            // down.
            id = R.id.small_toolbar;
            Toolbar smallToolbar = ViewBindings.findChildViewById(rootView, id);
            if (smallToolbar == null) {
                break missingId;
            }

            id = R.id.tablet_list_container;
            FrameLayout tabletListContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabletListContainer == null) {
                break missingId;
            }

            id = R.id.title_textview;
            TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
            if (titleTextview == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.top_description_container;
            RelativeLayout topDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (topDescriptionContainer == null) {
                break missingId;
            }

            id = R.id.video_lecture_landscape_recycler;
            RecyclerView videoLectureLandscapeRecycler = ViewBindings.findChildViewById(rootView, id);
            if (videoLectureLandscapeRecycler == null) {
                break missingId;
            }

            id = R.id.video_lecture_portrait_recycler;
            RecyclerView videoLecturePortraitRecycler = ViewBindings.findChildViewById(rootView, id);
            if (videoLecturePortraitRecycler == null) {
                break missingId;
            }

            id = R.id.view_rating_bar;
            View viewRatingBar = ViewBindings.findChildViewById(rootView, id);
            if (viewRatingBar == null) {
                break missingId;
            }
            RatingBarBinding binding_viewRatingBar = RatingBarBinding.bind(viewRatingBar);

            // The root cast assumes the layout's top element is a LinearLayout; any other type
            // would raise ClassCastException here.
            return new ActivityVideoLectureBinding((LinearLayout) rootView, actionAddToPlanner,
                    assignmentsRecycler, authorTextview, discussionFullContainer, playerContainer,
                    portraitListContainer, binding_progressView, tabletListContainer, titleTextview,
                    toolbar, videoLectureLandscapeRecycler, videoLecturePortraitRecycler,
                    binding_viewRatingBar);
        }
        // Reached only through a break. Example: if R.id.author_textview is absent, id still holds
        // that value, getResourceName yields its package:type/entry name ending in
        // id/author_textview, and the message reads "Missing required view with ID: " followed by
        // that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
