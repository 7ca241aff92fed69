/*
 * Binds the video search fragment, whose layout nests one required layout inside another. inflate
 * first checks five children inside the courses layout and wraps four of them, plus the literal 1,
 * in a ButtonPanelBinding. Only then does it check the outer views, binding the lectures layout
 * through LecturesListBinding.bind. A missing inner view is reported through coursesRoot's
 * resources using coursesId. A missing outer view breaks out of the labelled block and is reported
 * using id. The fragment container and linear layout must exist but are not stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentSearchVideoBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ButtonPanelBinding coursesLayout;

    @NonNull
    public final LecturesListBinding lecturesLayout;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final TextView noCoursesView;

    @NonNull
    public final ProgressBar progressBar;

    private FragmentSearchVideoBinding(@NonNull RelativeLayout rootLayout,
            @NonNull ButtonPanelBinding coursesLayout,
            @NonNull LecturesListBinding lecturesLayout,
            @NonNull NestedScrollView nestedScrollView,
            @NonNull TextView noCoursesView,
            @NonNull ProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.coursesLayout = coursesLayout;
        this.lecturesLayout = lecturesLayout;
        this.nestedScrollView = nestedScrollView;
        this.noCoursesView = noCoursesView;
        this.progressBar = progressBar;
    }

    @NonNull
    public final View a() {
        return rootLayout;
    }

    @NonNull
    public final RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentSearchVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The parent supplies layout params, but attachToRoot is false, so the caller adds the
        // returned root itself. A null parent is accepted.
        View root = inflater.inflate(R.layout.fragment_search_video, parent, false);
        // id tracks the outer lookup in progress. It still equals R.id.courses_layout when the
        // courses layout itself is absent, because the whole block is then skipped.
        int id = R.id.courses_layout;
        View coursesRoot = ViewBindings.findChildViewById(root, R.id.courses_layout);
        // Views missing from the root layout leave this block and are reported with the root's resources
        coursesLayoutCheck:
        if (coursesRoot != null) {
            // coursesId does the same job for lookups inside the courses layout, whose ids are
            // searched under coursesRoot rather than root.
            int coursesId = R.id.action_show_courses;
            Button actionShowCourses = (Button) ViewBindings.findChildViewById(coursesRoot, R.id.action_show_courses);
            if (actionShowCourses != null) {
                coursesId = R.id.all_courses_view;
                CardView allCoursesView = (CardView) ViewBindings.findChildViewById(coursesRoot, R.id.all_courses_view);
                if (allCoursesView != null) {
                    coursesId = R.id.course_list_recycler;
                    RecyclerView records = (RecyclerView) ViewBindings.findChildViewById(coursesRoot, R.id.course_list_recycler);
                    if (records != null) {
                        coursesId = R.id.label_course_content;
                        // The course content label is checked for presence only and is not among
                        // the arguments to ButtonPanelBinding.
                        TextView content = (TextView) ViewBindings.findChildViewById(coursesRoot, R.id.label_course_content);
                        if (content != null) {
                            coursesId = R.id.label_course_found;
                            TextView found = (TextView) ViewBindings.findChildViewById(coursesRoot, R.id.label_course_found);
                            if (found != null) {
                                // The nested binding is built before the outer views are checked,
                                // so it is discarded if a later outer lookup fails.
                                ButtonPanelBinding courses = new ButtonPanelBinding(
                                        (RelativeLayout) coursesRoot,
                                        actionShowCourses,
                                        allCoursesView,
                                        records,
                                        found,
                                        1);
                                // From here on, each failure updates id rather than coursesId, so
                                // it is reported against the outer layout.
                                id = R.id.lecture_fragment_container;
                                FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(root, R.id.lecture_fragment_container);
                                if (container != null) {
                                    id = R.id.lectures_layout;
                                    View lecturesRoot = ViewBindings.findChildViewById(root, R.id.lectures_layout);
                                    if (lecturesRoot != null) {
                                        LecturesListBinding lectures = LecturesListBinding.bind(lecturesRoot);
                                        id = R.id.linearLayoutView;
                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.linearLayoutView);
                                        if (linearLayout != null) {
                                            id = R.id.nested_scroll_view;
                                            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(root, R.id.nested_scroll_view);
                                            if (scrollView != null) {
                                                id = R.id.no_courses;
                                                TextView noCourses = (TextView) ViewBindings.findChildViewById(root, R.id.no_courses);
                                                if (noCourses != null) {
                                                    id = R.id.progress;
                                                    ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progress);
                                                    if (progress != null) {
                                                        return new FragmentSearchVideoBinding((RelativeLayout) root, courses, lectures,
                                                                scrollView, noCourses, progress);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached only when all five course views were found but an outer
                                // view was not. For example, with no nested_scroll_view, id is
                                // R.id.nested_scroll_view and control jumps past the inner throw
                                // to the outer one.
                                break coursesLayoutCheck;
                            }
                        }
                    }
                }
            }

            // Only an inner lookup failure gets here, because success returns and outer failures
            // break out first.
            String missingId = coursesRoot.getResources().getResourceName(coursesId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Covers both an absent courses layout and any outer view that failed after the courses
        // panel was built.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
