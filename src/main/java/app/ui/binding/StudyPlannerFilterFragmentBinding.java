/*
 * Inflates the study planner filter layout and turns its apply button, its status and type chip
 * groups and their individual chips into final fields. inflate checks each required id in turn and
 * throws a NullPointerException naming the first one it cannot find. Otherwise it calls the
 * private constructor with the found views. Some lookups only confirm that a view exists and are
 * not kept, and getRoot returns the inflated RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import de.selvivo.android.hew.R;

/**
 * Instances come only from inflate, so every field refers to a view that was present in the
 * inflated tree.
 */
public final class StudyPlannerFilterFragmentBinding implements ViewBinding {
    /**
     * Outer RelativeLayout of the inflated layout, returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button actionApply;

    @NonNull
    public final Chip statusAll;

    @NonNull
    public final Chip statusCompleted;

    /**
     * Container of the status chips; it is looked up by its own id, so the binding does not check
     * that the status chips sit inside it.
     */
    @NonNull
    public final ChipGroup statusGroup;

    @NonNull
    public final Chip statusInProgress;

    @NonNull
    public final Chip statusNotOnTrack;

    @NonNull
    public final Chip statusNotStarted;

    @NonNull
    public final Chip statusOnlyActive;

    @NonNull
    public final Chip statusOverdue;

    /**
     * Filled from the view under R.id.type, not from an id matching this field's name.
     */
    @NonNull
    public final RelativeLayout typeLayout;

    @NonNull
    public final Chip typeAll;

    @NonNull
    public final Chip typeAssignments;

    @NonNull
    public final RelativeLayout typeDivider;

    /**
     * Like statusGroup, found by its own id independently of the type chips.
     */
    @NonNull
    public final ChipGroup typeGroup;

    @NonNull
    public final Chip typePersonalTasks;

    /**
     * Stores the references as given without null checks, relying on inflate to have rejected
     * missing views.
     */
    private StudyPlannerFilterFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull Button actionApply, @NonNull Chip statusAll, @NonNull Chip statusCompleted,
            @NonNull ChipGroup statusGroup, @NonNull Chip statusInProgress,
            @NonNull Chip statusNotOnTrack, @NonNull Chip statusNotStarted,
            @NonNull Chip statusOnlyActive, @NonNull Chip statusOverdue,
            @NonNull RelativeLayout typeLayout, @NonNull Chip typeAll,
            @NonNull Chip typeAssignments, @NonNull RelativeLayout typeDivider,
            @NonNull ChipGroup typeGroup, @NonNull Chip typePersonalTasks) {
        this.rootView = rootView;
        this.actionApply = actionApply;
        this.statusAll = statusAll;
        this.statusCompleted = statusCompleted;
        this.statusGroup = statusGroup;
        this.statusInProgress = statusInProgress;
        this.statusNotOnTrack = statusNotOnTrack;
        this.statusNotStarted = statusNotStarted;
        this.statusOnlyActive = statusOnlyActive;
        this.statusOverdue = statusOverdue;
        this.typeLayout = typeLayout;
        this.typeAll = typeAll;
        this.typeAssignments = typeAssignments;
        this.typeDivider = typeDivider;
        this.typeGroup = typeGroup;
        this.typePersonalTasks = typePersonalTasks;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * parent only informs the inflater's LayoutParams; with attachToRoot false the returned root
     * is not added to it, and a null parent is accepted.
     */
    @NonNull
    public static StudyPlannerFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.study_planner_filter_fragment, parent, false);
        // Set just before each lookup, so after a break it identifies the view that was missing.
        int id;
        // The first null lookup leaves this block, and no lookup after it runs.
        missingId: {
            id = R.id.action_apply;
            Button actionApply = ViewBindings.findChildViewById(rootView, id);
            if (actionApply == null) {
                break missingId;
            }

            // Presence-only: the LinearLayout under R.id.cta must exist but is not stored.
            id = R.id.cta;
            LinearLayout cta = ViewBindings.findChildViewById(rootView, id);
            if (cta == null) {
                break missingId;
            }

            // R.id.state and R.id.state_text are likewise required but not stored.
            id = R.id.state;
            RelativeLayout state = ViewBindings.findChildViewById(rootView, id);
            if (state == null) {
                break missingId;
            }

            id = R.id.state_text;
            TextView stateText = ViewBindings.findChildViewById(rootView, id);
            if (stateText == null) {
                break missingId;
            }

            id = R.id.status_all;
            Chip statusAll = ViewBindings.findChildViewById(rootView, id);
            if (statusAll == null) {
                break missingId;
            }

            id = R.id.status_completed;
            Chip statusCompleted = ViewBindings.findChildViewById(rootView, id);
            if (statusCompleted == null) {
                break missingId;
            }

            id = R.id.status_group;
            ChipGroup statusGroup = ViewBindings.findChildViewById(rootView, id);
            if (statusGroup == null) {
                break missingId;
            }

            id = R.id.status_in_progress;
            Chip statusInProgress = ViewBindings.findChildViewById(rootView, id);
            if (statusInProgress == null) {
                break missingId;
            }

            id = R.id.status_not_on_track;
            Chip statusNotOnTrack = ViewBindings.findChildViewById(rootView, id);
            if (statusNotOnTrack == null) {
                break missingId;
            }

            id = R.id.status_not_started;
            Chip statusNotStarted = ViewBindings.findChildViewById(rootView, id);
            if (statusNotStarted == null) {
                break missingId;
            }

            id = R.id.status_only_active;
            Chip statusOnlyActive = ViewBindings.findChildViewById(rootView, id);
            if (statusOnlyActive == null) {
                break missingId;
            }

            id = R.id.status_overdue;
            Chip statusOverdue = ViewBindings.findChildViewById(rootView, id);
            if (statusOverdue == null) {
                break missingId;
            }

            // This RelativeLayout is passed to the constructor as typeLayout.
            id = R.id.type;
            RelativeLayout type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            id = R.id.type_all;
            Chip typeAll = ViewBindings.findChildViewById(rootView, id);
            if (typeAll == null) {
                break missingId;
            }

            id = R.id.type_assignments;
            Chip typeAssignments = ViewBindings.findChildViewById(rootView, id);
            if (typeAssignments == null) {
                break missingId;
            }

            id = R.id.type_divider;
            RelativeLayout typeDivider = ViewBindings.findChildViewById(rootView, id);
            if (typeDivider == null) {
                break missingId;
            }

            id = R.id.type_group;
            ChipGroup typeGroup = ViewBindings.findChildViewById(rootView, id);
            if (typeGroup == null) {
                break missingId;
            }

            id = R.id.type_personal_tasks;
            Chip typePersonalTasks = ViewBindings.findChildViewById(rootView, id);
            if (typePersonalTasks == null) {
                break missingId;
            }

            // The last required view; once it is found, every constructor argument is non-null.
            id = R.id.type_text;
            TextView typeText = ViewBindings.findChildViewById(rootView, id);
            if (typeText == null) {
                break missingId;
            }

            // Casts the root to RelativeLayout, so the layout's top element must be one; otherwise
            // ClassCastException replaces the missing-view error.
            return new StudyPlannerFilterFragmentBinding((RelativeLayout) rootView, actionApply,
                    statusAll, statusCompleted, statusGroup, statusInProgress, statusNotOnTrack,
                    statusNotStarted, statusOnlyActive, statusOverdue, type, typeAll,
                    typeAssignments, typeDivider, typeGroup, typePersonalTasks);
        }
        // Only reached after a break. Example: if R.id.status_overdue is absent, lookups stop
        // there and id holds that value. The message then ends with its resource name in
        // package:type/entry form, and the type chips are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
