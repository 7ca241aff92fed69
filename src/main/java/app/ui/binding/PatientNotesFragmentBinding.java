/*
 * Declares the typed view fields for the patient notes screen and a static inflate that lets the
 * data binding library build the concrete subclass. Subclasses supply the views through the
 * protected constructor, which stores each one once in a public final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.selvivo.android.hew.R;

public abstract class PatientNotesFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button addNoteButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout emptyView;
    @NonNull
    public final TextView patientNoteSubtitle;
    @NonNull
    public final TextView patientNoteTitle;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView notesRecyclerView;

    protected PatientNotesFragmentBinding(final Object bindingComponent, final View root, final Button addNoteButton, final ConstraintLayout rootLayout, final LinearLayout emptyView, final TextView patientNoteSubtitle, final TextView patientNoteTitle, final ProgressBar progressBar, final RecyclerView recyclerView) {
        // The third argument is the count of observed local fields, which is 0 here because
        // nothing observable is tracked.
        super(bindingComponent, root, 0);
        this.addNoteButton = addNoteButton;
        this.rootLayout = rootLayout;
        this.emptyView = emptyView;
        this.patientNoteSubtitle = patientNoteSubtitle;
        this.patientNoteTitle = patientNoteTitle;
        this.progressBar = progressBar;
        // The recyclerView parameter is stored under the name notesRecyclerView.
        this.notesRecyclerView = recyclerView;

    }

    @NonNull
    public static PatientNotesFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root) {
        // DataBindingUtil looks up the binding class for R.layout.patient_notes_fragment with a
        // null binding component and without attaching to root. The cast assumes that class
        // extends this one.
        return (PatientNotesFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.patient_notes_fragment, root, false, null);
    }
}
