/*
 * Implements the partial-scoring binding. mapBindings walks the inflated view tree once and fills
 * an eight-slot array, using the included-layout table and id table that the static block builds.
 * The constructor hands those slots to the base class, registers the three chart bindings as
 * children and requests the first rebind. executeBindings sets the charts' fixed labels and
 * backgrounds when the flag is set, then forwards to each child. With no variables or observed
 * fields, setVariable and onFieldChange change nothing.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.content.res.AppCompatResources;
import de.selvivo.android.hew.R;

public final class ViewPartialScoringBindingImpl extends ViewPartialScoringBinding {
    /**
     * Records which slots are filled from included layouts. The static block builds it before any
     * constructor can read it.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Starts with every bit set. The value 8 is the only flag tested here, and it means the fixed
     * labels still need applying.
     */
    private long dirtyFlags = -1;
    /**
     * Maps view ids to slots in the bindings array for views that are found by id.
     */
    private static final SparseIntArray viewIdsByKey;

    public ViewPartialScoringBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 8 is the size of the bindings array. Slots 0 and 1 are the card and the scoring layout,
        // slots 2 to 4 are the included charts, and slots 5 to 7 are the views listed in
        // viewIdsByKey.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, includedLayouts, viewIdsByKey));
    }

    private ViewPartialScoringBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 7 (switch_include_points_with_ai_tutor) becomes includePointsSwitch and slot 6
        // (switch_limit_latest_attempt) becomes limitLatestAttemptSwitch. Slot 5, the header
        // title, is mapped but not passed on.
        super(bindingComponent, view, (ScoreBaseBinding) bindings[2], (LinearLayout) bindings[1], (ScoreBaseBinding) bindings[3], (ScoreBaseBinding) bindings[4], (SwitchCompat) bindings[7], (SwitchCompat) bindings[6]);
        // Each chart is registered as a child binding, so this binding's rebinds and pending
        // checks reach it.
        setContainedBinding(this.completionView);
        // Clears the tags that mapBindings used for lookup, now that the views are held in fields.
        this.scoringLayout.setTag(null);
        ((CardView) bindings[0]).setTag(null);
        setContainedBinding(this.yourScoreView);
        setContainedBinding(this.peersScoreView);
        setRootTag(view);
        // Sets the flag to 8 and schedules the first executeBindings, which applies the labels.
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        long flags;
        // The flags are read and cleared under the same lock that invalidateAll uses, so a flag
        // set during a binding pass is kept for the next pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // This block runs only after invalidateAll. For example, flags of 8 pass because 8 & 8 is
        // 8, while 0 skips the texts and backgrounds so only the children are rebound.
        if ((flags & 8L) != 0L) {
            this.completionView.setText(getRoot().getResources().getString(R.string.completion));
            this.completionView.setBackground(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.border_partial_scoring_gray));
            // The your-score chart receives only a label here, while the completion and peers
            // charts also get the gray border.
            this.yourScoreView.setText(getRoot().getResources().getString(R.string.your_overall_score));
            this.peersScoreView.setText(getRoot().getResources().getString(R.string.peers_score));
            this.peersScoreView.setBackground(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.border_partial_scoring_gray));
        }
        // Child bindings are executed on every pass, whether or not this binding's own flag was
        // set.
        ViewDataBinding.executeBindingsOn(this.completionView);
        ViewDataBinding.executeBindingsOn(this.yourScoreView);
        ViewDataBinding.executeBindingsOn(this.peersScoreView);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true when this binding has unapplied flags or when any chart still has
            // pending work.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.completionView.hasPendingBindings() || this.yourScoreView.hasPendingBindings() || this.peersScoreView.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the flag, since 8 is the only flag this binding reads.
            this.dirtyFlags = 8L;
        }
        this.completionView.invalidateAll();
        this.yourScoreView.invalidateAll();
        this.peersScoreView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable as handled without storing it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change marks this binding dirty.
        return false;
    }

    static {
        // Row 1, the scoring layout, includes three copies of view_partial_scoring_chart, which go
        // into slots 2, 3 and 4.
        String[] strArr = new String[]{"view_partial_scoring_chart", "view_partial_scoring_chart", "view_partial_scoring_chart"};
        int[] iArr = new int[]{2, 3, 4};
        int[] iArr2 = new int[]{R.layout.view_partial_scoring_chart, R.layout.view_partial_scoring_chart, R.layout.view_partial_scoring_chart};
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(8);
        includedLayouts = layouts;
        layouts.layouts[1] = strArr;
        layouts.indexes[1] = iArr;
        layouts.layoutIds[1] = iArr2;
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdsByKey = sparseIntArray;
        // These views are located by id: the header title goes to slot 5 and the two switches to
        // slots 6 and 7.
        sparseIntArray.put(R.id.header_title, 5);
        sparseIntArray.put(R.id.switch_limit_latest_attempt, 6);
        sparseIntArray.put(R.id.switch_include_points_with_ai_tutor, 7);
    }
}
