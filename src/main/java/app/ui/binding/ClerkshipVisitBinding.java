/*
 * Maps the patient note form's views into a data binding object whose fields live in
 * PatientNoteDataFragmentBinding. The public constructor has the data binding library walk the
 * view tree once and fill an array of 48 slots, using VIEW_IDS to place each id-tagged view. The
 * private constructor then casts the slots to widget types and passes them up in the superclass's
 * parameter order. No variables or observable fields are bound, so the rebind cycle only sets and
 * clears a dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.selvivo.android.hew.R;

/**
 * Data binding for the patient note form.
 *
 * <p>The included no-internet view is bound once but not kept.</p>
 */
public final class ClerkshipVisitBinding extends PatientNoteDataFragmentBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 has no entry here
     * and is read as the root RelativeLayout. The array must be larger than the highest slot used,
     * 47, hence 48 slots below.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.noInternetConnectionView,               1);
        VIEW_IDS.put(R.id.card_view_basic_infomation,             2);
        VIEW_IDS.put(R.id.date_layout,                            3);
        VIEW_IDS.put(R.id.date,                                   4);
        VIEW_IDS.put(R.id.clerkship_layout,                       5);
        VIEW_IDS.put(R.id.clerkship,                              6);
        VIEW_IDS.put(R.id.type_of_visit,                          7);
        VIEW_IDS.put(R.id.settings,                               8);
        VIEW_IDS.put(R.id.location,                               9);
        VIEW_IDS.put(R.id.patient_seen_before,                    10);
        VIEW_IDS.put(R.id.card_view,                              11);
        VIEW_IDS.put(R.id.patient_age,                            12);
        VIEW_IDS.put(R.id.patient_gender,                         13);
        VIEW_IDS.put(R.id.patient_race,                           14);
        VIEW_IDS.put(R.id.history,                                15);
        VIEW_IDS.put(R.id.physical_examination,                   16);
        VIEW_IDS.put(R.id.diagnosis_1,                            17);
        VIEW_IDS.put(R.id.diagnosis_1_history_findings,           18);
        VIEW_IDS.put(R.id.diagnosis_1_physical_exam_findings,     19);
        VIEW_IDS.put(R.id.role_in_diagnosis_1,                    20);
        VIEW_IDS.put(R.id.diagnosis_2_view,                       21);
        VIEW_IDS.put(R.id.diagnosis_2,                            22);
        VIEW_IDS.put(R.id.diagnosis_2_history_findings,           23);
        VIEW_IDS.put(R.id.diagnosis_2_physical_exam_findings,     24);
        VIEW_IDS.put(R.id.role_in_diagnosis_2,                    25);
        VIEW_IDS.put(R.id.diagnosis_3_view,                       26);
        VIEW_IDS.put(R.id.diagnosis_3,                            27);
        VIEW_IDS.put(R.id.diagnosis_3_history_findings,           28);
        VIEW_IDS.put(R.id.diagnosis_3_physical_exam_findings,     29);
        VIEW_IDS.put(R.id.role_in_diagnosis_3,                    30);
        VIEW_IDS.put(R.id.diagnostic_studies,                     31);
        VIEW_IDS.put(R.id.procedure_1,                            32);
        VIEW_IDS.put(R.id.procedure_1_history_findings,           33);
        VIEW_IDS.put(R.id.procedure_1_physical_exam_findings,     34);
        VIEW_IDS.put(R.id.procedure_1_level_of_involvement,       35);
        VIEW_IDS.put(R.id.procedure_2_view,                       36);
        VIEW_IDS.put(R.id.procedure_2,                            37);
        VIEW_IDS.put(R.id.procedure_2_history_findings,           38);
        VIEW_IDS.put(R.id.procedure_2_physical_exam_findings,     39);
        VIEW_IDS.put(R.id.procedure_2_level_of_involvement,       40);
        VIEW_IDS.put(R.id.procedure_3_view,                       41);
        VIEW_IDS.put(R.id.procedure_3,                            42);
        VIEW_IDS.put(R.id.procedure_3_history_findings,           43);
        VIEW_IDS.put(R.id.procedure_3_physical_exam_findings,     44);
        VIEW_IDS.put(R.id.procedure_3_level_of_involvement,       45);
        VIEW_IDS.put(R.id.notes,                                  46);
        VIEW_IDS.put(R.id.progress_bar,                           47);
    }

    /**
     * Bit set of pending rebinds. It starts at -1 (all bits set) so the binding counts as pending
     * even before invalidateAll runs. executeBindings resets it to 0.
     */
    private long dirtyFlags = -1;

    /**
     * Walks root once with mapBindings, passing null for include layouts, and forwards the filled
     * array to the private constructor.
     */
    public ClerkshipVisitBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,
                root, 48, null, VIEW_IDS));
    }
    private ClerkshipVisitBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Each cast must match the real widget at that slot, and the argument order must match the
        // superclass constructor. Swapping two slots would put views in the wrong fields or throw
        // ClassCastException. Slot 1 is skipped here and handled below.
        super(bindingComponent, root, (CardView) bindings[2], (AutoCompleteTextView) bindings[6], (TextInputLayout) bindings[5], (TextInputEditText) bindings[4], (TextInputLayout) bindings[3], (TextInputEditText) bindings[17], (TextInputEditText) bindings[18], (TextInputEditText) bindings[19], (TextInputEditText) bindings[22], (TextInputEditText) bindings[23], (TextInputEditText) bindings[24], (TextInputEditText) bindings[27], (TextInputEditText) bindings[28], (TextInputEditText) bindings[29], (TextInputEditText) bindings[31], (TextInputEditText) bindings[15], (TextInputEditText) bindings[9], (RelativeLayout) bindings[0], (TextInputEditText) bindings[46], (AutoCompleteTextView) bindings[12], (AutoCompleteTextView) bindings[13], (AutoCompleteTextView) bindings[14], (CheckBox) bindings[10], (TextInputEditText) bindings[16], (TextInputEditText) bindings[32], (TextInputEditText) bindings[33], (AutoCompleteTextView) bindings[35], (TextInputEditText) bindings[34], (TextInputEditText) bindings[37], (TextInputEditText) bindings[38], (AutoCompleteTextView) bindings[40], (TextInputEditText) bindings[39], (TextInputEditText) bindings[42], (TextInputEditText) bindings[43], (AutoCompleteTextView) bindings[45], (TextInputEditText) bindings[44], (ProgressBar) bindings[47], (AutoCompleteTextView) bindings[20], (AutoCompleteTextView) bindings[25], (AutoCompleteTextView) bindings[30], (AutoCompleteTextView) bindings[8], (AutoCompleteTextView) bindings[7]);
        // bindings[1] is null when mapBindings found no view for that id. When it is present, it
        // is bound so its children are resolved, but the returned binding is not kept.
        if (bindings[1] != null) {
            NoInternetBinding.bind((View) bindings[1]);
        }
        // Clears the plain tag on this superclass field's view once mapping has read it.
        this.noInternetConnectionView.setTag(null);
        // Stores this binding on the root view so the library can find the binding from the view
        // later.
        setRootTag(root);
        // Marks the binding dirty and asks for the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings has run and cleared the flags.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because 0x2 is the only bit this binding sets, so the
            // previous value does not matter.
            dirtyFlags = 0x2;
        }
        // Asks the library to schedule executeBindings; until that pass runs, the flags stay
        // nonzero.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable objects are registered, so no field change ever leads to a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        // Returns true for any variableId and variable, storing neither.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, a pass only clears the flags, so hasPendingBindings turns
            // false afterwards.
            this.dirtyFlags = 0;
        }
    }
}
