/*
 * Concrete binding for the patient note form layout. A static table maps each view id in the
 * layout to a slot number. The public constructor has ViewDataBinding.mapBindings walk the
 * inflated tree and fill a 48-slot array, and the private constructor casts those slots into the
 * superclass fields by position. After construction it clears a view tag, records itself on the
 * root and schedules a first rebind. The layout declares no variables, so a rebind only clears the
 * dirty flags, and the variable and field-change callbacks do nothing beyond returning fixed
 * values.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class PatientNoteDataFragmentBindingImpl extends PatientNoteDataFragmentBinding {

    /**
     * Slot numbers run from 1 to 47 with no gaps. Slot 0 has no entry here, yet the constructor
     * passes it to the superclass as noInternetConnectionView.
     */
    private static final SparseIntArray idToIndexMap;
        static {
        // These locals only name the slots. Changing a number here requires changing the matching
        // index in the private constructor's casts.
        int noInternetConnectionViewIndex = 1;
        int cardViewBasicInformationIndex = 2;
        int dateLayoutIndex = 3;
        int dateIndex = 4;
        int clerkshipLayoutIndex = 5;
        int clerkshipIndex = 6;
        int typeOfVisitIndex = 7;
        int settingIndex = 8;
        int locationIndex = 9;
        int patientSeenBeforeIndex = 10;
        // The card_view slot and the diagnosis and procedure _view slots (11, 21, 26, 36 and 41)
        // are filled by mapBindings but are never passed to a field.
        int cardViewIndex = 11;
        int patientAgeIndex = 12;
        int patientGenderIndex = 13;
        int patientRaceIndex = 14;
        int historyIndex = 15;
        int physicalExaminationIndex = 16;
        int diagnosis1Index = 17;
        int diagnosis1HistoryFindingsIndex = 18;
        int diagnosis1PhysicalExamFindingsIndex = 19;
        int role1Index = 20;
        int diagnosis2ViewIndex = 21;
        int diagnosis2Index = 22;
        int diagnosis2HistoryFindingsIndex = 23;
        int diagnosis2PhysicalExamFindingsIndex = 24;
        int role2Index = 25;
        int diagnosis3ViewIndex = 26;
        int diagnosis3Index = 27;
        int diagnosis3HistoryFindingsIndex = 28;
        int diagnosis3PhysicalExamFindingsIndex = 29;
        int role3Index = 30;
        int diagnosticStudiesIndex = 31;
        int procedure1Index = 32;
        int procedure1HistoryFindingsIndex = 33;
        int procedure1PhysicalExamFindingsIndex = 34;
        int procedure1LevelOfInvolvementIndex = 35;
        int procedure2ViewIndex = 36;
        int procedure2Index = 37;
        int procedure2HistoryFindingsIndex = 38;
        int procedure2PhysicalExamFindingsIndex = 39;
        int procedure2LevelOfInvolvementIndex = 40;
        int procedure3ViewIndex = 41;
        int procedure3Index = 42;
        int procedure3HistoryFindingsIndex = 43;
        int procedure3PhysicalExamFindingsIndex = 44;
        int procedure3LevelOfInvolvementIndex = 45;
        int notesIndex = 46;
        int progressBarIndex = 47;
        idToIndexMap = new SparseIntArray();
        // Slot 1 holds the included no-connection layout. Its id has the same name as the field,
        // but the field receives slot 0.
        idToIndexMap.put(de.selvivo.android.hew.R.id.noInternetConnectionView, noInternetConnectionViewIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.card_view_basic_infomation, cardViewBasicInformationIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.date_layout, dateLayoutIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.date, dateIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.clerkship_layout, clerkshipLayoutIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.clerkship, clerkshipIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.type_of_visit, typeOfVisitIndex);
        // The settings id fills slot 8, which the constructor passes as the setting field.
        idToIndexMap.put(de.selvivo.android.hew.R.id.settings, settingIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.location, locationIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.patient_seen_before, patientSeenBeforeIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.card_view, cardViewIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.patient_age, patientAgeIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.patient_gender, patientGenderIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.patient_race, patientRaceIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.history, historyIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.physical_examination, physicalExaminationIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.diagnosis_1, diagnosis1Index);
        idToIndexMap.put(de.selvivo.android.hew.R.id.diagnosis_1_history_findings, diagnosis1HistoryFindingsIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.diagnosis_1_physical_exam_findings, diagnosis1PhysicalExamFindingsIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.role_in_diagnosis_1, role1Index);
        idToIndexMap.put(de.selvivo.android.hew.R.id.diagnosis_2_view, diagnosis2ViewIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.diagnosis_2, diagnosis2Index);
        idToIndexMap.put(de.selvivo.android.hew.R.id.diagnosis_2_history_findings, diagnosis2HistoryFindingsIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.diagnosis_2_physical_exam_findings, diagnosis2PhysicalExamFindingsIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.role_in_diagnosis_2, role2Index);
        idToIndexMap.put(de.selvivo.android.hew.R.id.diagnosis_3_view, diagnosis3ViewIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.diagnosis_3, diagnosis3Index);
        idToIndexMap.put(de.selvivo.android.hew.R.id.diagnosis_3_history_findings, diagnosis3HistoryFindingsIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.diagnosis_3_physical_exam_findings, diagnosis3PhysicalExamFindingsIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.role_in_diagnosis_3, role3Index);
        idToIndexMap.put(de.selvivo.android.hew.R.id.diagnostic_studies, diagnosticStudiesIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.procedure_1, procedure1Index);
        idToIndexMap.put(de.selvivo.android.hew.R.id.procedure_1_history_findings, procedure1HistoryFindingsIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.procedure_1_physical_exam_findings, procedure1PhysicalExamFindingsIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.procedure_1_level_of_involvement, procedure1LevelOfInvolvementIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.procedure_2_view, procedure2ViewIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.procedure_2, procedure2Index);
        idToIndexMap.put(de.selvivo.android.hew.R.id.procedure_2_history_findings, procedure2HistoryFindingsIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.procedure_2_physical_exam_findings, procedure2PhysicalExamFindingsIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.procedure_2_level_of_involvement, procedure2LevelOfInvolvementIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.procedure_3_view, procedure3ViewIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.procedure_3, procedure3Index);
        idToIndexMap.put(de.selvivo.android.hew.R.id.procedure_3_history_findings, procedure3HistoryFindingsIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.procedure_3_physical_exam_findings, procedure3PhysicalExamFindingsIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.procedure_3_level_of_involvement, procedure3LevelOfInvolvementIndex);
        idToIndexMap.put(de.selvivo.android.hew.R.id.notes, notesIndex);
        // progress_bar takes the last slot, 47, which is why the array below has 48 entries.
        idToIndexMap.put(de.selvivo.android.hew.R.id.progress_bar, progressBarIndex);
    }


    // Non-zero while a rebind is pending
    private long dirtyFlags = -1L;

    public PatientNoteDataFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 48 covers slots 0 to 47, and the null argument registers no included layouts. For
        // example, the view with id progress_bar maps to 47 in idToIndexMap and is stored in
        // bindings[47], which the private constructor casts to ProgressBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, null, idToIndexMap));
    }

    private PatientNoteDataFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so each index must be the slot of the
        // view that parameter names. For example, clerkship takes slot 6 and clerkshipLayout takes
        // slot 5, matching the map above.
        super(bindingComponent, root,
        (CardView) bindings[2],
        (AutoCompleteTextView) bindings[6],
        (TextInputLayout) bindings[5],
        (TextInputEditText) bindings[4],
        (TextInputLayout) bindings[3],
        (TextInputEditText) bindings[17],
        (TextInputEditText) bindings[18],
        (TextInputEditText) bindings[19],
        (TextInputEditText) bindings[22],
        (TextInputEditText) bindings[23],
        (TextInputEditText) bindings[24],
        (TextInputEditText) bindings[27],
        (TextInputEditText) bindings[28],
        (TextInputEditText) bindings[29],
        (TextInputEditText) bindings[31],
        (TextInputEditText) bindings[15],
        (TextInputEditText) bindings[9],
        (RelativeLayout) bindings[0],
        (TextInputEditText) bindings[46],
        (AutoCompleteTextView) bindings[12],
        (AutoCompleteTextView) bindings[13],
        (AutoCompleteTextView) bindings[14],
        (CheckBox) bindings[10],
        (TextInputEditText) bindings[16],
        (TextInputEditText) bindings[32],
        (TextInputEditText) bindings[33],
        (AutoCompleteTextView) bindings[35],
        (TextInputEditText) bindings[34],
        (TextInputEditText) bindings[37],
        (TextInputEditText) bindings[38],
        (AutoCompleteTextView) bindings[40],
        (TextInputEditText) bindings[39],
        (TextInputEditText) bindings[42],
        (TextInputEditText) bindings[43],
        (AutoCompleteTextView) bindings[45],
        (TextInputEditText) bindings[44],
        (ProgressBar) bindings[47],
        (AutoCompleteTextView) bindings[20],
        (AutoCompleteTextView) bindings[25],
        (AutoCompleteTextView) bindings[30],
        (AutoCompleteTextView) bindings[8],
        (AutoCompleteTextView) bindings[7]);
        // The included no-connection layout is bound but not kept
        if (bindings[1] != null) {
            NoInternetBinding.bind((View) bindings[1]);
        }
        // The tag on this view is cleared after mapping. setRootTag then attaches this binding to
        // root, so DataBindingUtil.getBinding can return it from that view.
        this.noInternetConnectionView.setTag(null);
        setRootTag(root);
        // Forces the first pass: the flags become 2, and requestRebind schedules executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Each read and write of dirtyFlags holds the instance lock, so a flag set by
        // invalidateAll and this reset cannot interleave.
        synchronized(this) {
            // With nothing to bind, clearing the flags is the whole pass. Afterwards
            // hasPendingBindings reports false until invalidateAll runs again.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial -1 also counts as pending, so the binding reports work even before
            // invalidateAll sets the flags to 2.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    // This layout declares no variables or observable fields
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning true reports every variable id as handled, and the value passed in is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of zero there are no observed fields, so no change ever
        // requests a rebind.
        return false;
    }

}
