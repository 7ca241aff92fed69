/*
 * Shows a form for creating or editing one patient note and writes the user's input back through
 * PatientNotesViewModel. The note id from the navigation arguments decides whether an existing
 * note is fetched; the fetched note arrives on the patientNote LiveData and fills every widget.
 * When the user taps Save, the date and clerkship are checked first. Then each widget's value is
 * copied into noteData, with dropdown labels turned into 1-based positions in their resource
 * string arrays, and the note is sent to either savePatientNote or editPatientNote. The calendar
 * field holds the chosen date for the picker, the visible date text and the saved value, so those
 * three always agree.
 */
package de.selvivo.android.app.presentation.patientnotes

import android.app.Activity
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import app.ui.binding.PatientNoteDataFragmentBinding
import app.util2.setFocusChanged
import network.NetworkMonitor
import util.DateUtils
import com.google.android.material.snackbar.Snackbar
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.home.notes.NotesClickListener
import de.selvivo.android.hew.R
import de.selvivo.android.ui.BaseAppFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import patientnotes.PatientNote2
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PatientNoteDataFragment : BaseAppFragment() {

    /**
     * Provided through Koin. It exposes the patientNote, loading, error and saved LiveData that
     * this fragment observes, along with the get, save and edit calls.
     */
    private val viewModel: PatientNotesViewModel by viewModel()

    /**
     * Comes from the navigation arguments, and stays 0 when none are given. Together with the
     * connection and user checks in onViewCreated, it decides whether a note is fetched.
     */
    private var noteId: Int = 0
    /**
     * The note being edited. It starts as a fresh instance, and each patientNote emission replaces
     * it, so its id picks create or edit on save. The save handler overwrites its fields in place.
     */
    private var noteData = PatientNote2()

    /**
     * Assigned in onCreateView. Touching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PatientNoteDataFragmentBinding
    /**
     * These string-array resources are loaded in onViewCreated. Each entry's position plus one is
     * the integer stored in the note, so reordering a resource array changes how existing notes
     * map to labels.
     */
    private lateinit var clerkshipArray: Array<String>
    private lateinit var typeOfVisitArray: Array<String>
    private lateinit var settingsArray: Array<String>
    private lateinit var patientAgeArray: Array<String>
    private lateinit var patientGenderArray: Array<String>
    private lateinit var patientRaceArray: Array<String>
    private lateinit var roleInDiagnosisArray: Array<String>
    private lateinit var levelOfImprovementArray: Array<String>

    /**
     * Starts at the current time. The date picker, the date text and the saved note_date all read
     * or write this one instance.
     */
    private val calendar = Calendar.getInstance()

    private fun hideKeyboard() {
        // Uses the window token of the fragment's current view, so it acts on whatever window this
        // fragment is attached to.
        val inputMethodManager = context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    private fun setFormVisibility(visible: Boolean) {
        // Despite the name, this only toggles the progress bar: true shows it and false removes it
        // from layout.
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Only sets the displayed text, in the device locale's long date style. Saving reads the
     * calendar, not this text.
     */
    private fun updateDateText(date: Date) {
        val dateFormat: DateFormat = SimpleDateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
        binding.date.setText(dateFormat.format(date))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PatientNoteDataFragmentBinding.inflate(inflater, container)
        // Turns on the options menu so onCreateOptionsMenu and onOptionsItemSelected are called
        // for this fragment.
        setHasOptionsMenu(true)
        return binding.root
    }


    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Removes items added by the host or other fragments before inflating this fragment's own
        // menu.
        menu.clear()
        menuInflater.inflate(R.menu.context_patient_note, menu)
        // Hides the menu entry that points at this same screen, so the form cannot navigate to
        // itself.
        menu.findItem(R.id.patientNoteDataFragment).isVisible = false
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.save -> {
                // The date and clerkship fields are required. If either is empty, the note is not
                // built or sent, and an error is shown on each empty field.
                if (binding.clerkship.text.toString().isEmpty() || binding.date.text.toString().isEmpty()) {
                    if (binding.date.text.toString().isEmpty()) {
                        binding.dateLayout.error = getString(R.string.patient_note_required_field)
                        binding.dateLayout.requestFocus()
                    }
                    // This check runs after the date check. When both fields are empty, clerkship
                    // gets focus last and keeps it. Errors set here are not cleared in this method
                    // on a later successful save.
                    if (binding.clerkship.text.toString().isEmpty()) {
                        binding.clerkshipLayout.error = getString(R.string.patient_note_required_field)
                        binding.clerkshipLayout.requestFocus()
                    }
                } else {
                    // The stored date comes from the calendar, not from the localized display
                    // text. It is formatted with Locale.US so the digits and pattern do not depend
                    // on the device language.
                    val date: Date = calendar.time
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
                    noteData.note_date = dateFormat
                    // Labels map to 1-based codes. For example, the third entry (index 2) is
                    // stored as 3. Text that matches no entry gives indexOf -1, so 0 is stored,
                    // and on reload 0 fails the greater-than-zero check.
                    noteData.clerkship = clerkshipArray.indexOf(binding.clerkship.text.toString()) + 1
                    noteData.type_of_visit = typeOfVisitArray.indexOf(binding.typeOfVisit.text.toString()) + 1
                    noteData.setting = settingsArray.indexOf(binding.setting.text.toString()) + 1
                    noteData.specific_location = binding.location.text.toString()
                    noteData.is_seen_before = binding.patientSeenBefore.isChecked
                    noteData.age = patientAgeArray.indexOf(binding.patientAge.text.toString()) + 1
                    noteData.gender = patientGenderArray.indexOf(binding.patientGender.text.toString()) + 1
                    noteData.race = patientRaceArray.indexOf(binding.patientRace.text.toString()) + 1
                    noteData.history = binding.history.text.toString()
                    noteData.physical_examination = binding.physicalExamination.text.toString()
                    noteData.diagnosis_1 = binding.diagnosis1.text.toString()
                    noteData.diagnosis_1_history_findings = binding.diagnosis1HistoryFindings.text.toString()
                    noteData.diagnosis_1_physical_exam_findings = binding.diagnosis1PhysicalExamFindings.text.toString()
                    noteData.role_in_diagnosis_1 = roleInDiagnosisArray.indexOf(binding.role1.text.toString()) + 1
                    noteData.diagnosis_2 = binding.diagnosis2.text.toString()
                    noteData.diagnosis_2_history_findings = binding.diagnosis2HistoryFindings.text.toString()
                    noteData.diagnosis_2_physical_exam_findings = binding.diagnosis2PhysicalExamFindings.text.toString()
                    noteData.role_in_diagnosis_2 = roleInDiagnosisArray.indexOf(binding.role2.text.toString()) + 1
                    noteData.diagnosis_3 = binding.diagnosis3.text.toString()
                    noteData.diagnosis_3_history_findings = binding.diagnosis3HistoryFindings.text.toString()
                    noteData.diagnosis_3_physical_exam_findings = binding.diagnosis3PhysicalExamFindings.text.toString()
                    noteData.role_in_diagnosis_3 = roleInDiagnosisArray.indexOf(binding.role3.text.toString()) + 1
                    noteData.diagnostic_studies = binding.diagnosticStudies.text.toString()
                    noteData.procedure_1 = binding.procedure1.text.toString()
                    noteData.procedure_1_history_findings = binding.procedure1HistoryFindings.text.toString()
                    noteData.procedure_1_physical_exam_findings = binding.procedure1PhysicalExamFindings.text.toString()
                    noteData.procedure_1_level_of_involvement = levelOfImprovementArray.indexOf(binding.procedure1LevelOfInvolvement.text.toString()) + 1
                    noteData.procedure_2 = binding.procedure2.text.toString()
                    noteData.procedure_2_history_findings = binding.procedure2HistoryFindings.text.toString()
                    noteData.procedure_2_physical_exam_findings = binding.procedure2PhysicalExamFindings.text.toString()
                    noteData.procedure_2_level_of_involvement = levelOfImprovementArray.indexOf(binding.procedure2LevelOfInvolvement.text.toString()) + 1
                    noteData.procedure_3 = binding.procedure3.text.toString()
                    noteData.procedure_3_history_findings = binding.procedure3HistoryFindings.text.toString()
                    noteData.procedure_3_physical_exam_findings = binding.procedure3PhysicalExamFindings.text.toString()
                    noteData.procedure_3_level_of_involvement = levelOfImprovementArray.indexOf(binding.procedure3LevelOfInvolvement.text.toString()) + 1
                    noteData.notes = binding.notes.text.toString()
                    // An id of 0 means the note has not been loaded from storage, so it is
                    // created. Any other id comes from a loaded note and is edited in place.
                    if (noteData.id == 0) {
                        viewModel.savePatientNote(noteData)
                    } else {
                        viewModel.editPatientNote(noteData)
                    }
                }
            }
        }
        // Every item, Save included, falls through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.action_add_patient_note)

        // Reads noteId through the navigation-generated args class. Without arguments, noteId
        // keeps its value of 0.
        arguments?.let { noteId = PatientNoteDataFragmentArgs.fromBundle(it).noteId }

        when {
            // No fetch happens for a new note (id 0) while the device is connected or no user is
            // signed in. In every other case, including id 0 when offline with a user,
            // getPatientNote is called with noteId. Both branches hide the progress bar first.
            noteId == 0 && (SelvivoApplication.instance.isConnected() || SelvivoApplication.instance.getCurrentUser() == null) -> {
                setFormVisibility(false)
            }
            else -> {
                setFormVisibility(false)
                viewModel.getPatientNote(noteId)
            }
        }

        // The progress bar follows the view model's loading state. A null value leaves the bar
        // unchanged.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            loading?.let { setFormVisibility(it) }
        }

        // Any error is shown as a long snackbar with the throwable's localized message, or an
        // empty string when that message is null.
        viewModel.error.observe(viewLifecycleOwner) {
            it?.let {
                Snackbar.make(binding.date, it.localizedMessage.orEmpty(), Snackbar.LENGTH_LONG).show()
            }
        }

        // A true value leaves this screen by navigating up. A false value keeps the form open and
        // shows a toast. Null is ignored.
        viewModel.saved.observe(viewLifecycleOwner) { isSuccess ->
            isSuccess?.let {
                if (it) {
                    binding.clerkship.findNavController().navigateUp()
                } else {
                    Toast.makeText(context, R.string.patient_note_can_not_create_note, Toast.LENGTH_LONG).show()
                }
            }
        }

        // The arrays must be loaded before the patientNote observer is registered below. LiveData
        // can deliver a value that is already set as soon as observe is called, and both that
        // observer and the default clerkship index into these arrays.
        clerkshipArray = resources.getStringArray(R.array.patient_note_clerkship)
        typeOfVisitArray = resources.getStringArray(R.array.patient_note_type_of_visit)
        settingsArray = resources.getStringArray(R.array.patient_note_settings)
        patientAgeArray = resources.getStringArray(R.array.patient_note_patient_age)
        patientGenderArray = resources.getStringArray(R.array.patient_note_patient_gender)
        patientRaceArray = resources.getStringArray(R.array.patient_note_patient_race)
        roleInDiagnosisArray = resources.getStringArray(R.array.patient_note_role_in_diagnosis)
        levelOfImprovementArray = resources.getStringArray(R.array.patient_note_level_of_involvement)

        // A click on the date field goes to NotesClickListener with a PatientNoteDateListener
        // bound to this fragment. The picker results then come back through the companion methods.
        binding.date.setOnClickListener(NotesClickListener(this, 1, PatientNoteDateListener(this@PatientNoteDataFragment)))
        // Each dropdown lists its resource array in order, so the selected text matches an array
        // entry exactly for the indexOf lookup on save.
        binding.clerkship.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, clerkshipArray))
        binding.typeOfVisit.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, typeOfVisitArray))
        binding.setting.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, settingsArray))
        binding.patientAge.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, patientAgeArray))
        binding.patientGender.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, patientGenderArray))
        binding.patientRace.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, patientRaceArray))
        // The three diagnosis roles share one array, and the three procedure involvement fields
        // share another. This keeps their codes on a single shared scale.
        binding.role1.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, roleInDiagnosisArray))
        binding.role2.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, roleInDiagnosisArray))
        binding.role3.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, roleInDiagnosisArray))
        binding.procedure1LevelOfInvolvement.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, levelOfImprovementArray))
        binding.procedure2LevelOfInvolvement.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, levelOfImprovementArray))
        binding.procedure3LevelOfInvolvement.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, levelOfImprovementArray))

        // The same app.util2 extension is applied to each free-text field and to the basic
        // information card.
        binding.location.setFocusChanged()
        binding.date.setFocusChanged()
        binding.history.setFocusChanged()
        binding.physicalExamination.setFocusChanged()
        binding.diagnosis1.setFocusChanged()
        binding.diagnosis1HistoryFindings.setFocusChanged()
        binding.diagnosis1PhysicalExamFindings.setFocusChanged()
        binding.diagnosis2.setFocusChanged()
        binding.diagnosis2HistoryFindings.setFocusChanged()
        binding.diagnosis2PhysicalExamFindings.setFocusChanged()
        binding.diagnosis3.setFocusChanged()
        binding.diagnosis3HistoryFindings.setFocusChanged()
        binding.diagnosis3PhysicalExamFindings.setFocusChanged()
        // Fills diagnostic studies from noteData as it stands when the view is created. The
        // patientNote observer sets it again when a note arrives.
        binding.diagnosticStudies.setText(noteData.diagnostic_studies)
        binding.diagnosticStudies.setFocusChanged()
        binding.procedure1.setFocusChanged()
        binding.procedure1HistoryFindings.setFocusChanged()
        binding.procedure1PhysicalExamFindings.setFocusChanged()
        binding.procedure2.setFocusChanged()
        binding.procedure2HistoryFindings.setFocusChanged()
        binding.procedure2PhysicalExamFindings.setFocusChanged()
        binding.procedure3.setFocusChanged()
        binding.procedure3HistoryFindings.setFocusChanged()
        binding.procedure3PhysicalExamFindings.setFocusChanged()
        binding.notes.setFocusChanged()
        binding.cardViewBasicInformation.setFocusChanged()

        // The clerkship and date fields, the two required on save, get text watchers that take
        // this fragment.
        binding.clerkship.addTextChangedListener(NoteTitleWatcher(this))
        binding.date.addTextChangedListener(NoteBodyWatcher(this))

        // Shows the calendar's date right away. For a new note, that is the moment the fragment
        // was created.
        updateDateText(calendar.time)
        // Passing false to setText on the dropdown fills the text without filtering the list or
        // opening it. A new note therefore starts with the first clerkship already chosen.
        binding.clerkship.setText(clerkshipArray[0], false)

        // Runs for each note the view model publishes. It overwrites noteData and every widget, so
        // values typed before the load finishes are replaced.
        viewModel.patientNote.observe(viewLifecycleOwner) {
            // A null emission throws here, because the non-null assertion is applied before
            // anything else.
            noteData = it!!

            val date = DateUtils.parseDate(noteData.note_date)
            // Moving the parsed date into the shared calendar keeps a later save and a later
            // date-picker launch on the loaded date, not the current one.
            calendar.time = date
            updateDateText(calendar.time)

            // Codes outside 1..size, including 0 for unmatched labels, clear the clerkship field.
            // With four entries, for example, code 4 shows entry index 3 and code 5 shows nothing.
            binding.clerkship.setText(if (noteData.clerkship > 0 && noteData.clerkship <= clerkshipArray.size) clerkshipArray[noteData.clerkship - 1] else null, false)
            // Unlike the other dropdowns, the type of visit falls back to its first entry instead
            // of being cleared when the code is out of range.
            binding.typeOfVisit.setText(if (noteData.type_of_visit > 0 && noteData.type_of_visit <= typeOfVisitArray.size) typeOfVisitArray[noteData.type_of_visit - 1] else typeOfVisitArray[0], false)
            binding.setting.setText(if (noteData.setting > 0 && noteData.setting <= settingsArray.size) settingsArray[noteData.setting - 1] else null, false)
            binding.location.setText(noteData.specific_location)
            binding.patientSeenBefore.isChecked = noteData.is_seen_before
            binding.patientAge.setText(if (noteData.age > 0 && noteData.age <= patientAgeArray.size) patientAgeArray[noteData.age - 1] else null, false)
            binding.patientGender.setText(if (noteData.gender > 0 && noteData.gender <= patientGenderArray.size) patientGenderArray[noteData.gender - 1] else null, false)
            binding.patientRace.setText(if (noteData.race > 0 && noteData.race <= patientRaceArray.size) patientRaceArray[noteData.race - 1] else null, false)
            binding.history.setText(noteData.history)
            binding.physicalExamination.setText(noteData.physical_examination)
            binding.diagnosis1.setText(noteData.diagnosis_1)
            binding.diagnosis1HistoryFindings.setText(noteData.diagnosis_1_history_findings)
            binding.diagnosis1PhysicalExamFindings.setText(noteData.diagnosis_1_physical_exam_findings)
            binding.role1.setText(if (noteData.role_in_diagnosis_1 > 0 && noteData.role_in_diagnosis_1 <= roleInDiagnosisArray.size) roleInDiagnosisArray[noteData.role_in_diagnosis_1 - 1] else null, false)
            binding.diagnosis2.setText(noteData.diagnosis_2)
            binding.diagnosis2HistoryFindings.setText(noteData.diagnosis_2_history_findings)
            binding.diagnosis2PhysicalExamFindings.setText(noteData.diagnosis_2_physical_exam_findings)
            binding.role2.setText(if (noteData.role_in_diagnosis_2 > 0 && noteData.role_in_diagnosis_2 <= roleInDiagnosisArray.size) roleInDiagnosisArray[noteData.role_in_diagnosis_2 - 1] else null, false)
            binding.diagnosis3.setText(noteData.diagnosis_3)
            binding.diagnosis3HistoryFindings.setText(noteData.diagnosis_3_history_findings)
            binding.diagnosis3PhysicalExamFindings.setText(noteData.diagnosis_3_physical_exam_findings)
            binding.role3.setText(if (noteData.role_in_diagnosis_3 > 0 && noteData.role_in_diagnosis_3 <= roleInDiagnosisArray.size) roleInDiagnosisArray[noteData.role_in_diagnosis_3 - 1] else null, false)
            binding.diagnosticStudies.setText(noteData.diagnostic_studies)
            binding.procedure1.setText(noteData.procedure_1)
            binding.procedure1HistoryFindings.setText(noteData.procedure_1_history_findings)
            binding.procedure1PhysicalExamFindings.setText(noteData.procedure_1_physical_exam_findings)
            binding.procedure1LevelOfInvolvement.setText(if (noteData.procedure_1_level_of_involvement > 0 && noteData.procedure_1_level_of_involvement <= levelOfImprovementArray.size) levelOfImprovementArray[noteData.procedure_1_level_of_involvement - 1] else null, false)
            binding.procedure2.setText(noteData.procedure_2)
            binding.procedure2HistoryFindings.setText(noteData.procedure_2_history_findings)
            binding.procedure2PhysicalExamFindings.setText(noteData.procedure_2_physical_exam_findings)
            binding.procedure2LevelOfInvolvement.setText(if (noteData.procedure_2_level_of_involvement > 0 && noteData.procedure_2_level_of_involvement <= levelOfImprovementArray.size) levelOfImprovementArray[noteData.procedure_2_level_of_involvement - 1] else null, false)
            binding.procedure3.setText(noteData.procedure_3)
            binding.procedure3HistoryFindings.setText(noteData.procedure_3_history_findings)
            binding.procedure3PhysicalExamFindings.setText(noteData.procedure_3_physical_exam_findings)
            binding.procedure3LevelOfInvolvement.setText(if (noteData.procedure_3_level_of_involvement > 0 && noteData.procedure_3_level_of_involvement <= levelOfImprovementArray.size) levelOfImprovementArray[noteData.procedure_3_level_of_involvement - 1] else null, false)
            binding.notes.setText(noteData.notes)
        }

        // Registers the shared NetworkMonitor with the application context and observes it for
        // this view's lifetime. A short snackbar appears on every change to disconnected.
        context?.applicationContext?.let { applicationContext ->
            val connectionLiveData = NetworkMonitor
            connectionLiveData.register(applicationContext)
            connectionLiveData.observe(viewLifecycleOwner) { isConnected ->
                if (!isConnected) {
                    val snackBar = Snackbar.make(binding.noInternetConnectionView, R.string.patient_notes_offline_mode, Snackbar.LENGTH_SHORT)
                    snackBar.setActionTextColor(resources.getColor(R.color.raccoon_0))
                    // The action label is upper-cased using the default locale, and tapping it
                    // only dismisses the snackbar.
                    snackBar.setAction(getString(R.string.button_close).uppercase(Locale.getDefault())) {
                        snackBar.dismiss()
                    }
                    snackBar.show()
                }
            }
        }
    }

    /**
     * Closes the soft keyboard whenever the fragment pauses, for example when navigating away
     * after a save.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    companion object {
        @JvmStatic
        fun showDatePickerDialog(fragment: PatientNoteDataFragment, listener: PatientNoteDateListener) {
            // Reads the fragment's private calendar, so the dialog opens on the currently chosen
            // date. Calendar.MONTH is zero-based, and the dialog takes it unchanged.
            val calendar = fragment.calendar
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH]
            val day = calendar[Calendar.DAY_OF_MONTH]
            DatePickerDialog(fragment.requireActivity(), listener, year, month, day).show()
            // Hides the keyboard after the dialog is shown, so it does not stay open behind the
            // picker.
            fragment.hideKeyboard()
        }

        /**
         * Writes the picked year, zero-based month and day into the shared calendar and leaves the
         * time of day as it was. It then refreshes the date text, which also fires the watcher on
         * the date field.
         */
        fun onDateSet(fragment: PatientNoteDataFragment, year: Int, month: Int, day: Int) {
            fragment.calendar.set(Calendar.YEAR, year)
            fragment.calendar.set(Calendar.MONTH, month)
            fragment.calendar.set(Calendar.DAY_OF_MONTH, day)
            val date = fragment.calendar.time
            fragment.updateDateText(date)
        }
    }
}
