/*
 * Inflates the self-assignment dialog and binds ten views: a clear-due-date image, two area
 * layouts, a days input, a due-date field, a workload icon, label and text, a progress bar and a
 * not-set text. The ten lookups run in a fixed nested order. The first lookup that returns null
 * leaves its id in viewId, and inflation ends with a NullPointerException naming it. A returned
 * binding therefore holds every view, and getRoot and getRootLayout both expose the same
 * RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelfAssignmentDialogBinding implements ViewBinding {
    private final RelativeLayout root;

    public final ImageView clearDueDateButton;

    public final LinearLayout daysPerWeekArea;

    public final LinearLayout estimatedWorkloadArea;

    public final AutoCompleteTextView daysInput;

    public final EditText dueDateInput;

    public final ImageView workloadIcon;

    public final TextView workloadLabel;

    public final ProgressBar progressBar;

    public final TextView dueDateNotSetText;

    public final TextView workloadPerDayText;

    private SelfAssignmentDialogBinding(
            RelativeLayout root,
            ImageView clearDueDateButton,
            LinearLayout daysPerWeekArea,
            LinearLayout estimatedWorkloadArea,
            AutoCompleteTextView daysInput,
            EditText dueDateInput,
            ImageView workloadIcon,
            TextView workloadLabel,
            ProgressBar progressBar,
            TextView dueDateNotSetText,
            TextView workloadPerDayText
    ) {
        this.root = root;
        this.clearDueDateButton = clearDueDateButton;
        this.daysPerWeekArea = daysPerWeekArea;
        this.estimatedWorkloadArea = estimatedWorkloadArea;
        this.daysInput = daysInput;
        this.dueDateInput = dueDateInput;
        this.workloadIcon = workloadIcon;
        this.workloadLabel = workloadLabel;
        this.progressBar = progressBar;
        this.dueDateNotSetText = dueDateNotSetText;
        this.workloadPerDayText = workloadPerDayText;
    }

    public static SelfAssignmentDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout attributes have no parent to resolve against, so
        // the caller decides how the view is sized when it places it.
        View view = inflater.inflate(R.layout.dialog_self_assignment, null, false);
        // viewId is advanced before every lookup, so the failure message always names the lookup
        // that returned null.
        int viewId = R.id.action_clear_due_date;
        ImageView clearDueDateButton = (ImageView) ViewBindings.findChildViewById(view, R.id.action_clear_due_date);
        if (clearDueDateButton != null) {
            viewId = R.id.area_days_per_week;
            LinearLayout daysPerWeekArea = (LinearLayout) ViewBindings.findChildViewById(view, R.id.area_days_per_week);
            if (daysPerWeekArea != null) {
                viewId = R.id.area_estimated_workload;
                LinearLayout estimatedWorkloadArea = (LinearLayout) ViewBindings.findChildViewById(view, R.id.area_estimated_workload);
                if (estimatedWorkloadArea != null) {
                    // Each cast must match the element type in the layout; a mismatch fails with a
                    // ClassCastException rather than the missing-view exception.
                    viewId = R.id.days;
                    AutoCompleteTextView daysInput = (AutoCompleteTextView) ViewBindings.findChildViewById(view, R.id.days);
                    if (daysInput != null) {
                        viewId = R.id.due_date;
                        EditText dueDateInput = (EditText) ViewBindings.findChildViewById(view, R.id.due_date);
                        if (dueDateInput != null) {
                            viewId = R.id.icon_estimated_workload_per_day;
                            ImageView workloadIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_estimated_workload_per_day);
                            if (workloadIcon != null) {
                                viewId = R.id.label_estimated_workload_per_day;
                                TextView workloadLabel = (TextView) ViewBindings.findChildViewById(view, R.id.label_estimated_workload_per_day);
                                if (workloadLabel != null) {
                                    viewId = R.id.progress;
                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress);
                                    if (progressBar != null) {
                                        viewId = R.id.text_due_date_not_set;
                                        TextView dueDateNotSetText = (TextView) ViewBindings.findChildViewById(view, R.id.text_due_date_not_set);
                                        if (dueDateNotSetText != null) {
                                            viewId = R.id.text_estimated_workload_per_day;
                                            TextView workloadPerDayText = (TextView) ViewBindings.findChildViewById(view, R.id.text_estimated_workload_per_day);
                                            if (workloadPerDayText != null) {
                                                // The cast requires the layout's top element to be a
                                                // RelativeLayout.
                                                return new SelfAssignmentDialogBinding((RelativeLayout) view, clearDueDateButton, daysPerWeekArea, estimatedWorkloadArea, daysInput, dueDateInput, workloadIcon, workloadLabel, progressBar, dueDateNotSetText, workloadPerDayText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if only text_estimated_workload_per_day is absent, nine lookups succeed and
        // viewId ends on that last id.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Returns the same object as getRoot, typed as RelativeLayout so callers need no cast.
     */
    public RelativeLayout getRootLayout() {
        return root;
    }
}
