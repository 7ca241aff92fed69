/*
 * Links an accuracy report card layout, rooted at a CardView, to the view fields that
 * PartialScoringOldBinding declares. The public constructor has mapBindings gather the views by
 * id. The private constructor casts the resulting slots and passes them to the superclass in the
 * order its parameters require. The rebind cycle runs on one dirty flag guarded by this object's
 * lock: invalidateAll sets it and asks for a rebind, hasPendingBindings checks it, and
 * executeBindings clears it without writing to any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.selvivo.android.hew.R;

public final class AccuracyReportBinding extends PartialScoringOldBinding {

    /**
     * Tells mapBindings which slot each child id goes into (1 to 19). Slot 0 holds the root,
     * giving the total of 20 below.
     */
    private static final SparseIntArray viewsWithIds;
    /**
     * Nonzero while a rebind is outstanding; only accessed under the lock.
     */
    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.header_title, 1);
        sparseIntArray.put(R.id.info, 2);
        sparseIntArray.put(R.id.questions_answered, 3);
        sparseIntArray.put(R.id.progress_percent, 4);
        sparseIntArray.put(R.id.linear_progress_bar, 5);
        sparseIntArray.put(R.id.hide_accuracy_text, 6);
        sparseIntArray.put(R.id.pie_chart, 7);
        sparseIntArray.put(R.id.label_your_accuracy, 8);
        sparseIntArray.put(R.id.correct, 9);
        sparseIntArray.put(R.id.correct_with_ai_tutor, 10);
        sparseIntArray.put(R.id.incorrect, 11);
        sparseIntArray.put(R.id.omitted, 12);
        sparseIntArray.put(R.id.hide_peer_comparison_text, 13);
        sparseIntArray.put(R.id.bar_chart, 14);
        sparseIntArray.put(R.id.peer_comparison, 15);
        sparseIntArray.put(R.id.your_accuracy, 16);
        sparseIntArray.put(R.id.peers_accuracy, 17);
        sparseIntArray.put(R.id.switch_limit_latest_attempt, 18);
        sparseIntArray.put(R.id.switch_include_omitted_questions, 19);
    }

    public AccuracyReportBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Collects the 20 slots: the root in slot 0 and the views matched by id in slots 1 to 19.
        // The null means there are no included layouts.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 20, null, viewsWithIds));
    }

    private AccuracyReportBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // A slot holding a different widget type than its cast makes this throw
        // ClassCastException. Arguments are ordered to fit the superclass constructor, not by slot
        // number.
        super(bindingComponent, view, (BarChart) bindings[14], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[6], (TextView) bindings[13], (TextView) bindings[11], (ImageView) bindings[2], (TextView) bindings[8], (LinearProgressIndicator) bindings[5], (TextView) bindings[12], (TextView) bindings[15], (TextView) bindings[17], (PieChart) bindings[7], (TextView) bindings[4], (TextView) bindings[3], (SwitchCompat) bindings[19], (SwitchCompat) bindings[18], (TextView) bindings[16]);
        // Starts with every bit set; invalidateAll below then sets the flag to exactly 1.
        this.dirtyFlags = -1L;
        CardView cardView = (CardView) bindings[0];
        // The root card's tag is reset before setRootTag records this binding on the view, so the
        // binding can be retrieved from its root later.
        cardView.setTag(null);
        setRootTag(view);
        // Triggers the first bind, which keeps hasPendingBindings true until executeBindings runs.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag value this binding ever sets.
            this.dirtyFlags = 1L;
        }
        // Kept outside the synchronized block so the lock is not held while the rebind is
        // scheduled.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Example: after construction the flag is 1, so this is true; after executeBindings
            // sets it to 0, this is false.
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // The bind step only resets the flag, as there are no expressions to evaluate.
            this.dirtyFlags = 0;
        }
    }
}
