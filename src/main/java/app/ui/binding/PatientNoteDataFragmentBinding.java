/*
 * Declares the data-binding class for the patient note form, exposing each form view as a public
 * final reference set once in the constructor. The class is abstract: inflate asks DataBindingUtil
 * to inflate patient_note_data_fragment, and the concrete subclass supplies the views to the
 * constructor by position. The fields cover visit details, patient demographics, history and
 * examination text, three diagnoses and three procedures with their findings and roles, notes, a
 * progress bar and a no-connection view. The constructor passes a local field count of zero to
 * ViewDataBinding, so no observable fields are tracked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.selvivo.android.hew.R;

public abstract class PatientNoteDataFragmentBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardViewBasicInformation;

    /**
     * clerkship is the input and clerkshipLayout its surrounding TextInputLayout; date and
     * dateLayout below form the same pair.
     */
    @NonNull
    public final AutoCompleteTextView clerkship;

    @NonNull
    public final TextInputLayout clerkshipLayout;

    @NonNull
    public final TextInputEditText date;

    @NonNull
    public final TextInputLayout dateLayout;

    /**
     * Each of the three diagnoses has a name field, a history findings field and a physical exam
     * findings field, numbered 1 to 3.
     */
    @NonNull
    public final TextInputEditText diagnosis1;

    @NonNull
    public final TextInputEditText diagnosis1HistoryFindings;

    @NonNull
    public final TextInputEditText diagnosis1PhysicalExamFindings;

    @NonNull
    public final TextInputEditText diagnosis2;

    @NonNull
    public final TextInputEditText diagnosis2HistoryFindings;

    @NonNull
    public final TextInputEditText diagnosis2PhysicalExamFindings;

    @NonNull
    public final TextInputEditText diagnosis3;

    @NonNull
    public final TextInputEditText diagnosis3HistoryFindings;

    @NonNull
    public final TextInputEditText diagnosis3PhysicalExamFindings;

    @NonNull
    public final TextInputEditText diagnosticStudies;

    @NonNull
    public final TextInputEditText history;

    @NonNull
    public final TextInputEditText location;

    /**
     * PatientNoteDataFragmentBindingImpl fills this from slot 0 of its bindings array, not from
     * the view whose id is noInternetConnectionView.
     */
    @NonNull
    public final RelativeLayout noInternetConnectionView;

    @NonNull
    public final TextInputEditText notes;

    @NonNull
    public final AutoCompleteTextView patientAge;

    @NonNull
    public final AutoCompleteTextView patientGender;

    @NonNull
    public final AutoCompleteTextView patientRace;

    /**
     * This is the only CheckBox among the fields. Dropdown-style inputs are AutoCompleteTextView
     * and free-text inputs are TextInputEditText.
     */
    @NonNull
    public final CheckBox patientSeenBefore;

    @NonNull
    public final TextInputEditText physicalExamination;

    /**
     * Procedures follow the diagnosis pattern of history and exam findings, and add a level of
     * involvement input for each of the three.
     */
    @NonNull
    public final TextInputEditText procedure1;

    @NonNull
    public final TextInputEditText procedure1HistoryFindings;

    @NonNull
    public final AutoCompleteTextView procedure1LevelOfInvolvement;

    @NonNull
    public final TextInputEditText procedure1PhysicalExamFindings;

    @NonNull
    public final TextInputEditText procedure2;

    @NonNull
    public final TextInputEditText procedure2HistoryFindings;

    @NonNull
    public final AutoCompleteTextView procedure2LevelOfInvolvement;

    @NonNull
    public final TextInputEditText procedure2PhysicalExamFindings;

    @NonNull
    public final TextInputEditText procedure3;

    @NonNull
    public final TextInputEditText procedure3HistoryFindings;

    @NonNull
    public final AutoCompleteTextView procedure3LevelOfInvolvement;

    @NonNull
    public final TextInputEditText procedure3PhysicalExamFindings;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * role1 to role3 are mapped to the role_in_diagnosis_1 to _3 ids, so they pair with diagnoses,
     * not procedures.
     */
    @NonNull
    public final AutoCompleteTextView role1;

    @NonNull
    public final AutoCompleteTextView role2;

    @NonNull
    public final AutoCompleteTextView role3;

    @NonNull
    public final AutoCompleteTextView setting;

    @NonNull
    public final AutoCompleteTextView typeOfVisit;

    /**
     * Parameters are ordered by field name, not by layout position, and many share a type. A
     * subclass that swaps two TextInputEditText arguments still compiles but binds the wrong
     * views.
     */
    protected PatientNoteDataFragmentBinding(Object container, View root,
            CardView cardViewBasicInformation,
            AutoCompleteTextView clerkship,
            TextInputLayout clerkshipLayout,
            TextInputEditText date,
            TextInputLayout dateLayout,
            TextInputEditText diagnosis1,
            TextInputEditText diagnosis1HistoryFindings,
            TextInputEditText diagnosis1PhysicalExamFindings,
            TextInputEditText diagnosis2,
            TextInputEditText diagnosis2HistoryFindings,
            TextInputEditText diagnosis2PhysicalExamFindings,
            TextInputEditText diagnosis3,
            TextInputEditText diagnosis3HistoryFindings,
            TextInputEditText diagnosis3PhysicalExamFindings,
            TextInputEditText diagnosticStudies,
            TextInputEditText history,
            TextInputEditText location,
            RelativeLayout noInternetConnectionView,
            TextInputEditText notes,
            AutoCompleteTextView patientAge,
            AutoCompleteTextView patientGender,
            AutoCompleteTextView patientRace,
            CheckBox patientSeenBefore,
            TextInputEditText physicalExamination,
            TextInputEditText procedure1,
            TextInputEditText procedure1HistoryFindings,
            AutoCompleteTextView procedure1LevelOfInvolvement,
            TextInputEditText procedure1PhysicalExamFindings,
            TextInputEditText procedure2,
            TextInputEditText procedure2HistoryFindings,
            AutoCompleteTextView procedure2LevelOfInvolvement,
            TextInputEditText procedure2PhysicalExamFindings,
            TextInputEditText procedure3,
            TextInputEditText procedure3HistoryFindings,
            AutoCompleteTextView procedure3LevelOfInvolvement,
            TextInputEditText procedure3PhysicalExamFindings,
            ProgressBar progressBar,
            AutoCompleteTextView role1,
            AutoCompleteTextView role2,
            AutoCompleteTextView role3,
            AutoCompleteTextView setting,
            AutoCompleteTextView typeOfVisit) {
        // The third argument is the number of local observable fields. Zero matches a layout that
        // declares no variables.
        super(container, root, 0);
        this.cardViewBasicInformation = cardViewBasicInformation;
        this.clerkship = clerkship;
        this.clerkshipLayout = clerkshipLayout;
        this.date = date;
        this.dateLayout = dateLayout;
        this.diagnosis1 = diagnosis1;
        this.diagnosis1HistoryFindings = diagnosis1HistoryFindings;
        this.diagnosis1PhysicalExamFindings = diagnosis1PhysicalExamFindings;
        this.diagnosis2 = diagnosis2;
        this.diagnosis2HistoryFindings = diagnosis2HistoryFindings;
        this.diagnosis2PhysicalExamFindings = diagnosis2PhysicalExamFindings;
        this.diagnosis3 = diagnosis3;
        this.diagnosis3HistoryFindings = diagnosis3HistoryFindings;
        this.diagnosis3PhysicalExamFindings = diagnosis3PhysicalExamFindings;
        this.diagnosticStudies = diagnosticStudies;
        this.history = history;
        this.location = location;
        this.noInternetConnectionView = noInternetConnectionView;
        this.notes = notes;
        this.patientAge = patientAge;
        this.patientGender = patientGender;
        this.patientRace = patientRace;
        this.patientSeenBefore = patientSeenBefore;
        this.physicalExamination = physicalExamination;
        this.procedure1 = procedure1;
        this.procedure1HistoryFindings = procedure1HistoryFindings;
        this.procedure1LevelOfInvolvement = procedure1LevelOfInvolvement;
        this.procedure1PhysicalExamFindings = procedure1PhysicalExamFindings;
        this.procedure2 = procedure2;
        this.procedure2HistoryFindings = procedure2HistoryFindings;
        this.procedure2LevelOfInvolvement = procedure2LevelOfInvolvement;
        this.procedure2PhysicalExamFindings = procedure2PhysicalExamFindings;
        this.procedure3 = procedure3;
        this.procedure3HistoryFindings = procedure3HistoryFindings;
        this.procedure3LevelOfInvolvement = procedure3LevelOfInvolvement;
        this.procedure3PhysicalExamFindings = procedure3PhysicalExamFindings;
        this.progressBar = progressBar;
        this.role1 = role1;
        this.role2 = role2;
        this.role3 = role3;
        this.setting = setting;
        this.typeOfVisit = typeOfVisit;
    }

    @NonNull
    public static PatientNoteDataFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root) {
        // With a null binding component, DataBindingUtil uses the default component. The cast
        // holds only if the data binding library maps this layout to this class or a subclass.
        // attachToParent false leaves adding the view to the caller.
        return (PatientNoteDataFragmentBinding)
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.patient_note_data_fragment,
                    root,
                    false,
                    null);
    }
}
