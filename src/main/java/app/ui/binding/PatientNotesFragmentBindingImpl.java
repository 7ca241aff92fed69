/*
 * Concrete data binding for the patient notes layout. The public constructor has mapBindings fill
 * an 8-slot array from the root using VIEW_IDS, and the private constructor casts the slots into
 * the base class fields. With no variables or observables, the rebind cycle only sets and clears a
 * one-bit dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.selvivo.android.hew.R;

public final class PatientNotesFragmentBindingImpl extends PatientNotesFragmentBinding {
    /**
     * Holds slots 1 to 7; slot 0 is read as the root ConstraintLayout, so 8 slots are needed. Slot
     * 1 is mapped but never passed to the base class.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.nested_scroll_view,    1);
        VIEW_IDS.put(R.id.recyclerView,          2);
        VIEW_IDS.put(R.id.progressBar,           3);
        VIEW_IDS.put(R.id.no_patient_notes_view, 4);
        VIEW_IDS.put(R.id.patient_note_title,    5);
        VIEW_IDS.put(R.id.patient_note_subtitle, 6);
        VIEW_IDS.put(R.id.add_note_empty_view,   7);
    }
    /**
     * Starts at -1 so the binding reports pending work until the first executeBindings pass.
     */
    private long dirtyFlags = -1;

    public PatientNotesFragmentBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,
                root, 8, null, VIEW_IDS));
    }
    private PatientNotesFragmentBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Argument order must follow the base constructor. Slot 7 is the add button, 4 the empty
        // view, 6 the subtitle before 5 the title, then 3 the progress bar and 2 the list.
        super(bindingComponent, root, (Button) bindings[7], (ConstraintLayout) bindings[0], (LinearLayout) bindings[4], (TextView) bindings[6], (TextView) bindings[5], (ProgressBar) bindings[3], (RecyclerView) bindings[2]);
        // Clears the plain tag on the root layout after mapping; setRootTag then attaches this
        // binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit used here, so the old value can simply be overwritten.
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Returns true for every id without storing the variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass; after it, hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }
}
