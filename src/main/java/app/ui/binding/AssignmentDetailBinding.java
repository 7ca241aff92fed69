/*
 * Builds the view binding for the assignment detail layout on top of the data binding library. A
 * static table gives each view id a slot in a 24-entry array. The public constructor has
 * mapBindings fill that array from the root view, and the private one casts each slot to its
 * widget type and hands the results to the LobbyFragmentBinding superclass. A single long of dirty
 * flags, read and written under this object's lock, records whether a rebind is due.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.jetbrains.annotations.NotNull;

import de.selvivo.android.hew.R;

public final class AssignmentDetailBinding extends LobbyFragmentBinding {
    /**
     * Slots 1 to 23 come from this table; slot 0 is not in it and is read below as the
     * ConstraintLayout, so the array length given to mapBindings must stay above the highest slot.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();
    /**
     * Starts at -1 with every bit set, so hasPendingBindings is already true before the
     * constructor's invalidateAll narrows it to 1.
     */
    private long pendingDirtyFlags = -1;

    // Maps view ids to their index in the bindings array
    static {
        viewIdToIndex.put(R.id.noInternetConnectionView, 1);
        viewIdToIndex.put(R.id.headerView, 2);
        viewIdToIndex.put(R.id.title, 3);
        viewIdToIndex.put(R.id.questions, 4);
        viewIdToIndex.put(R.id.assigner, 5);
        viewIdToIndex.put(R.id.date, 6);
        viewIdToIndex.put(R.id.tutorMode, 7);
        viewIdToIndex.put(R.id.hiddenResults, 8);
        viewIdToIndex.put(R.id.timeLimits, 9);
        viewIdToIndex.put(R.id.pausedAllowed, 10);
        viewIdToIndex.put(R.id.errorTextView, 11);
        viewIdToIndex.put(R.id.infoTextView, 12);
        viewIdToIndex.put(R.id.warningTextView, 13);
        viewIdToIndex.put(R.id.startDate, 14);
        viewIdToIndex.put(R.id.endDate, 15);
        viewIdToIndex.put(R.id.primaryButton, 16);
        viewIdToIndex.put(R.id.review, 17);
        viewIdToIndex.put(R.id.results, 18);
        viewIdToIndex.put(R.id.assignmentStatusText, 19);
        viewIdToIndex.put(R.id.assignmentStatusImgResource, 20);
        viewIdToIndex.put(R.id.assignmentStatus, 21);
        viewIdToIndex.put(R.id.progressBarView, 22);
        viewIdToIndex.put(R.id.progressBar, 23);
    }

    public AssignmentDetailBinding(@NotNull androidx.databinding.DataBindingComponent bindingComponent, @NotNull View root) {
        // mapBindings walks the root's view tree and puts each view it finds at the slot this
        // table gives its id.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 24, null, viewIdToIndex));
    }

    private AssignmentDetailBinding(
            @NotNull androidx.databinding.DataBindingComponent bindingComponent, @NotNull View root, @NotNull Object[] bindings
            ) {
        // A slot whose view was not found holds null, which passes through the casts unchanged;
        // the include at slot 1 is wrapped in a NoInternetBinding only when present.
        super(
                bindingComponent, root, (TextView) bindings[10], (TextView) bindings[14],
                (ImageView) bindings[20], (TextView) bindings[8], (TextView) bindings[6],
                (TextView) bindings[11], (TextView) bindings[4],
                (TextView) bindings[13], (TextView) bindings[12],
                (bindings[1] != null) ? NoInternetBinding.bind((View) bindings[1]) : null,
                (TextView) bindings[3], (Button) bindings[16], (ProgressBar) bindings[23],
                (View) bindings[22], (TextView) bindings[9], (Button) bindings[18],
                (Button) bindings[17], (TextView) bindings[15], (ConstraintLayout) bindings[0],
                (TextView) bindings[21], (TextView) bindings[19], (TextView) bindings[5],
                (TextView) bindings[7]);
        this.contentLayout.setTag(null);
        // Records this binding on the root view so the library can look it up from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // No variables are bound in this layout, so a binding pass only clears the pending
            // flags.
            pendingDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return pendingDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Example: after the constructor runs, flags are 1 and hasPendingBindings returns true
            // until executeBindings sets them back to 0.
            pendingDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
