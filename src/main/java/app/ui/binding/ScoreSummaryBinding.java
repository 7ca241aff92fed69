/*
 * Binds a score summary card that embeds a partial-scoring chart layout through data binding. The
 * static tables tell mapBindings which views to collect into a 13-slot array and where the
 * included chart goes, and the private constructor passes those slots to the superclass. This
 * binding and the included scoreBinding are kept in step: invalidateAll marks both,
 * hasPendingBindings asks both, and executeBindings sets one string on the included binding before
 * running its bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.selvivo.android.hew.R;

public final class ScoreSummaryBinding extends QbankPartialScoringCardBinding {

    /**
     * Describes the included chart layout so that mapBindings creates its binding inside this one.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;

    static {
        // 13 matches the slot count passed to mapBindings: slot 0 is the root card, slot 1 the
        // ConstraintLayout holding the include, slot 2 the included chart binding, and slots 3 to
        // 12 the ids below.
        androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        includes = includedLayouts;
        // Index 1 places the include inside the view in slot 1; the three arrays together say its
        // binding goes into slot 2 and is built from view_partial_scoring_chart.
        includedLayouts.layouts[1] = new String[]{"view_partial_scoring_chart"};
        includedLayouts.indexes[1] = new int[]{2};
        includedLayouts.layoutIds[1] = new int[]{R.layout.view_partial_scoring_chart};
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.header_icon, 3);
        sparseIntArray.put(R.id.header_title, 4);
        sparseIntArray.put(R.id.header_subtitle, 5);
        sparseIntArray.put(R.id.qbank_non_subscriber_view, 6);
        sparseIntArray.put(R.id.label_questions_answered, 7);
        sparseIntArray.put(R.id.questions_answered, 8);
        sparseIntArray.put(R.id.progress_card, 9);
        sparseIntArray.put(R.id.linear_progress_bar, 10);
        sparseIntArray.put(R.id.progress_percent, 11);
        sparseIntArray.put(R.id.show_more_button, 12);
    }

    public ScoreSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Fills the 13 slots using both the include table and the id table.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 13, includes, viewsWithIds));
    }

    private ScoreSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 2 arrives as a ScoreBaseBinding rather than a View, because mapBindings stores the
        // binding of the included layout there.
        super(bindingComponent, view, (ScoreBaseBinding) bindings[2], (ConstraintLayout) bindings[1], (TextView) bindings[5], (LinearProgressIndicator) bindings[10], (TextView) bindings[11], (LinearLayout) bindings[6], (TextView) bindings[8], (Button) bindings[12]);
        this.dirtyFlags = -1L;
        // Makes the included binding send its rebind requests to this binding, so the two are
        // executed together.
        setContainedBinding(this.scoreBinding);
        // Resets the tag on the container, as is done for the root card below.
        this.container.setTag(null);
        CardView cardView = (CardView) bindings[0];
        cardView.setTag(null);
        setRootTag(view);
        // Leaves the flag at 2 and the included binding invalidated, so the first executeBindings
        // sets the header text.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 marks the score header text as due to be set.
            this.dirtyFlags = 2L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        this.scoreBinding.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released; pending work in the included binding counts as
        // pending here too.
        return this.scoreBinding.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 2, and 2 & 2 is nonzero, so the text is set;
        // a rebind that finds the flags at 0 skips this step.
        if ((flags & 2) != 0) {
            // The string is read from the root view's resources, so it uses the current
            // configuration.
            this.scoreBinding.setText(getRoot().getResources().getString(R.string.your_overall_score));
        }
        // Runs after this binding's own step, so the included binding's pending bindings are
        // executed once the text above has been set.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.scoreBinding);
    }
}
