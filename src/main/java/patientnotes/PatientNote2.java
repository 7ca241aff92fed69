/*
 * Stores one clinical patient note as a Realm-persisted record and turns it into two outward
 * forms: a short PatientNote summary for lists, and a JSONObject carrying the clinical fields.
 * Each public getX/setX delegates to the matching realmGet$/realmSet$ accessor. On a plain
 * instance those accessors read or write the private field; on a Realm-managed proxy they are
 * overridden to reach the database, so reads and writes go through them rather than the fields.
 * The constructor gives each new instance a random uid. toSimpleList runs toNote over a whole
 * list, using an Android Context to look up localized clerkship labels.
 */
package patientnotes;

import android.content.Context;

import de.selvivo.android.hew.R;

import io.realm.RealmObject;
import io.realm.de_selvivo_android_app_core_data_patientnotes_PatientNoteDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm persists every non-static field. The implemented interface declares a realmGet$/realmSet$
 * pair for each field, so a managed proxy subclass can replace the plain field access defined
 * below.
 */
public class PatientNote2 extends RealmObject
        implements de_selvivo_android_app_core_data_patientnotes_PatientNoteDataRealmProxyInterface {
    /**
     * Numeric record id, exposed through getId/setId and sent as "id" in toJSON. It is separate
     * from the string uid.
     */
    private int id;
    /**
     * Clerkship code. toNote recognizes only 1 through 8 and turns any other value, including the
     * default 0, into an empty label.
     */
    private int clerkship;
    private int setting;
    private String specific_location;
    /**
     * Date kept as text. toNote expects the yyyy-MM-dd form and rewrites it as MM/dd/yyyy, leaving
     * the date empty when it cannot be parsed.
     */
    private String note_date;
    private String notes;
    /**
     * Reachable only through realmGet$isSynchronized and realmSet$isSynchronized. There is no
     * getX/setX wrapper, and toJSON does not emit it.
     */
    private boolean isSynchronized;
    /**
     * Public, but apart from its own accessor pair this class reads and writes it only via
     * realmGet$uid/realmSet$uid, so a managed proxy's overrides apply. toNote passes it on; toJSON
     * leaves it out.
     */
    public String uid;

    /**
     * Visit and demographic values stored as integer codes, except the boolean is_seen_before.
     * This class never interprets these codes; it only stores them and copies them into toJSON.
     */
    private int type_of_visit;
    private boolean is_seen_before;
    private int age;
    private int gender;
    private int race;

    /**
     * First of three parallel procedure slots, each with an integer involvement level and three
     * text fields. The slot number matches the numeric suffix used in the accessor names and JSON
     * keys.
     */
    private int procedure_1_level_of_involvement;
    private String procedure_1;
    private String procedure_1_history_findings;
    private String procedure_1_physical_exam_findings;

    private int procedure_2_level_of_involvement;
    private String procedure_2;
    private String procedure_2_history_findings;
    private String procedure_2_physical_exam_findings;

    private int procedure_3_level_of_involvement;
    private String procedure_3;
    private String procedure_3_history_findings;
    private String procedure_3_physical_exam_findings;

    /**
     * Free-text sections, each copied unchanged into toJSON under a key equal to the field name.
     */
    private String history;
    private String physical_examination;
    private String diagnostic_studies;

    /**
     * Three diagnosis slots mirror the procedure slots, with an integer role code in place of the
     * involvement level.
     */
    private String diagnosis_1;
    private int role_in_diagnosis_1;
    private String diagnosis_1_history_findings;
    private String diagnosis_1_physical_exam_findings;

    private String diagnosis_2;
    private int role_in_diagnosis_2;
    private String diagnosis_2_history_findings;
    private String diagnosis_2_physical_exam_findings;

    private String diagnosis_3;
    private int role_in_diagnosis_3;
    private String diagnosis_3_history_findings;
    private String diagnosis_3_physical_exam_findings;

    /**
     * Runs for every instance, managed or plain. Context injection comes first, so a proxy has its
     * object context before realmSet$uid runs. On a plain instance the instanceof check is false,
     * and only the uid assignment happens.
     */
    public PatientNote2() {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        // Each construction draws a new random UUID string of 36 characters, in 8-4-4-4-12 hex
        // groups. A caller that needs a particular uid must overwrite it after construction,
        // through realmSet$uid or the public field.
        realmSet$uid(UUID.randomUUID().toString());
    }

    /**
     * Builds the compact summary from exactly four values: uid, numeric id, clerkship label and
     * reformatted date. All clinical fields are dropped. Being private, it is reached only through
     * toSimpleList.
     */
    private PatientNote toNote(Context context) {
        String clerkshipString = "";
        // Codes 1 to 8 each select their own string resource, resolved in the Context's current
        // locale. Any other code leaves clerkshipString at its empty initial value; for example,
        // clerkship 0 or 9 gives "".
        switch (realmGet$clerkship()) {
            case 1:
                clerkshipString = context.getString(R.string.clerkship_1);
                break;
            case 2:
                clerkshipString = context.getString(R.string.clerkship_2);
                break;
            case 3:
                clerkshipString = context.getString(R.string.clerkship_3);
                break;
            case 4:
                clerkshipString = context.getString(R.string.clerkship_4);
                break;
            case 5:
                clerkshipString = context.getString(R.string.clerkship_5);
                break;
            case 6:
                clerkshipString = context.getString(R.string.clerkship_6);
                break;
            case 7:
                clerkshipString = context.getString(R.string.clerkship_7);
                break;
            case 8:
                clerkshipString = context.getString(R.string.clerkship_8);
                break;
        }

        // Starts as null so that a failed parse can be told apart below.
        Date date = null;
        try {
            // A new SimpleDateFormat is created on each call, with the default locale and lenient
            // parsing. DateFormat.parse(String) needs the text to begin with a matching date but
            // ignores anything after it. Lenient mode rolls out-of-range parts over, so a month of
            // 13 becomes January of the following year.
            date = new SimpleDateFormat("yyyy-MM-dd").parse(realmGet$note_date());
        } catch (ParseException e) {
            // A malformed date only prints a stack trace. Execution continues with date still
            // null.
            e.printStackTrace();
        }

        // Reorders year-month-day into month/day/year, with a two-digit month and day and a
        // four-digit year. When parsing failed, the summary gets an empty date string instead.
        String dateFormatted = date != null ? new SimpleDateFormat("MM/dd/yyyy").format(date) : "";

        // Argument order matters: uid first, then the numeric id, the clerkship label and the
        // formatted date.
        return new PatientNote(realmGet$uid(), realmGet$id(), clerkshipString, dateFormatted);
    }

    /**
     * Maps each element through toNote, in iteration order, into a fresh ArrayList. An empty input
     * gives an empty, modifiable list, and the input list is not changed. A null list or null
     * element fails with NullPointerException in the loop. The wildcard type lets a list of
     * managed proxies be passed directly, and one Context serves every element's resource lookups.
     */
    public static List<PatientNote> toSimpleList(List<? extends PatientNote2> list, Context context) {
        List<PatientNote> resultList = new ArrayList<>();
        for (PatientNote2 patientNote : list) {
            resultList.add(patientNote.toNote(context));
        }
        return resultList;
    }
    /**
     * Each public getter is a thin wrapper over the realmGet$ accessor of the same field, so a
     * managed instance returns the stored database value rather than the Java field.
     */
    public int getAge() {
        return realmGet$age();
    }

    public int getClerkship() {
        return realmGet$clerkship();
    }

    public String getDiagnosis_1() {
        return realmGet$diagnosis_1();
    }

    public String getDiagnosis_1_history_findings() {
        return realmGet$diagnosis_1_history_findings();
    }

    public String getDiagnosis_1_physical_exam_findings() {
        return realmGet$diagnosis_1_physical_exam_findings();
    }

    public String getDiagnosis_2() {
        return realmGet$diagnosis_2();
    }

    public String getDiagnosis_2_history_findings() {
        return realmGet$diagnosis_2_history_findings();
    }

    public String getDiagnosis_2_physical_exam_findings() {
        return realmGet$diagnosis_2_physical_exam_findings();
    }

    public String getDiagnosis_3() {
        return realmGet$diagnosis_3();
    }

    public String getDiagnosis_3_history_findings() {
        return realmGet$diagnosis_3_history_findings();
    }

    public String getDiagnosis_3_physical_exam_findings() {
        return realmGet$diagnosis_3_physical_exam_findings();
    }

    public String getDiagnostic_studies() {
        return realmGet$diagnostic_studies();
    }

    public int getGender() {
        return realmGet$gender();
    }

    public String getHistory() {
        return realmGet$history();
    }

    public int getId() {
        return realmGet$id();
    }

    /**
     * Boolean getter keeps the field name with a get prefix instead of the usual is prefix.
     */
    public boolean getIs_seen_before() {
        return realmGet$is_seen_before();
    }

    public String getNote_date() {
        return realmGet$note_date();
    }

    public String getNotes() {
        return realmGet$notes();
    }

    public String getPhysical_examination() {
        return realmGet$physical_examination();
    }

    public String getProcedure_1() {
        return realmGet$procedure_1();
    }

    public String getProcedure_1_history_findings() {
        return realmGet$procedure_1_history_findings();
    }

    public int getProcedure_1_level_of_involvement() {
        return realmGet$procedure_1_level_of_involvement();
    }

    public String getProcedure_1_physical_exam_findings() {
        return realmGet$procedure_1_physical_exam_findings();
    }

    public String getProcedure_2() {
        return realmGet$procedure_2();
    }

    public String getProcedure_2_history_findings() {
        return realmGet$procedure_2_history_findings();
    }

    public int getProcedure_2_level_of_involvement() {
        return realmGet$procedure_2_level_of_involvement();
    }

    public String getProcedure_2_physical_exam_findings() {
        return realmGet$procedure_2_physical_exam_findings();
    }

    public String getProcedure_3() {
        return realmGet$procedure_3();
    }

    public String getProcedure_3_history_findings() {
        return realmGet$procedure_3_history_findings();
    }

    public int getProcedure_3_level_of_involvement() {
        return realmGet$procedure_3_level_of_involvement();
    }

    public String getProcedure_3_physical_exam_findings() {
        return realmGet$procedure_3_physical_exam_findings();
    }

    public int getRace() {
        return realmGet$race();
    }

    public int getRole_in_diagnosis_1() {
        return realmGet$role_in_diagnosis_1();
    }

    public int getRole_in_diagnosis_2() {
        return realmGet$role_in_diagnosis_2();
    }

    public int getRole_in_diagnosis_3() {
        return realmGet$role_in_diagnosis_3();
    }

    public int getSetting() {
        return realmGet$setting();
    }

    public String getSpecific_location() {
        return realmGet$specific_location();
    }

    public int getType_of_visit() {
        return realmGet$type_of_visit();
    }

    /**
     * The realmGet$ methods below return the Java fields directly, which is the whole behaviour on
     * a plain instance. A Realm proxy subclass overrides each one to read from its database row,
     * which is why every other method here calls these instead of touching the fields.
     */
    @Override
    public int realmGet$age() {
        return age;
    }

    @Override
    public int realmGet$clerkship() {
        return clerkship;
    }

    @Override
    public String realmGet$diagnosis_1() {
        return diagnosis_1;
    }

    @Override
    public String realmGet$diagnosis_1_history_findings() {
        return diagnosis_1_history_findings;
    }

    @Override
    public String realmGet$diagnosis_1_physical_exam_findings() {
        return diagnosis_1_physical_exam_findings;
    }

    @Override
    public String realmGet$diagnosis_2() {
        return diagnosis_2;
    }

    @Override
    public String realmGet$diagnosis_2_history_findings() {
        return diagnosis_2_history_findings;
    }

    @Override
    public String realmGet$diagnosis_2_physical_exam_findings() {
        return diagnosis_2_physical_exam_findings;
    }

    @Override
    public String realmGet$diagnosis_3() {
        return diagnosis_3;
    }

    @Override
    public String realmGet$diagnosis_3_history_findings() {
        return diagnosis_3_history_findings;
    }

    @Override
    public String realmGet$diagnosis_3_physical_exam_findings() {
        return diagnosis_3_physical_exam_findings;
    }

    @Override
    public String realmGet$diagnostic_studies() {
        return diagnostic_studies;
    }

    @Override
    public int realmGet$gender() {
        return gender;
    }

    @Override
    public String realmGet$history() {
        return history;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    /**
     * Only reader of the sync flag in this class.
     */
    @Override
    public boolean realmGet$isSynchronized() {
        return isSynchronized;
    }

    @Override
    public boolean realmGet$is_seen_before() {
        return is_seen_before;
    }

    @Override
    public String realmGet$note_date() {
        return note_date;
    }

    @Override
    public String realmGet$notes() {
        return notes;
    }

    @Override
    public String realmGet$physical_examination() {
        return physical_examination;
    }

    @Override
    public String realmGet$procedure_1() {
        return procedure_1;
    }

    @Override
    public String realmGet$procedure_1_history_findings() {
        return procedure_1_history_findings;
    }

    @Override
    public int realmGet$procedure_1_level_of_involvement() {
        return procedure_1_level_of_involvement;
    }

    @Override
    public String realmGet$procedure_1_physical_exam_findings() {
        return procedure_1_physical_exam_findings;
    }

    @Override
    public String realmGet$procedure_2() {
        return procedure_2;
    }

    @Override
    public String realmGet$procedure_2_history_findings() {
        return procedure_2_history_findings;
    }

    @Override
    public int realmGet$procedure_2_level_of_involvement() {
        return procedure_2_level_of_involvement;
    }

    @Override
    public String realmGet$procedure_2_physical_exam_findings() {
        return procedure_2_physical_exam_findings;
    }

    @Override
    public String realmGet$procedure_3() {
        return procedure_3;
    }

    @Override
    public String realmGet$procedure_3_history_findings() {
        return procedure_3_history_findings;
    }

    @Override
    public int realmGet$procedure_3_level_of_involvement() {
        return procedure_3_level_of_involvement;
    }

    @Override
    public String realmGet$procedure_3_physical_exam_findings() {
        return procedure_3_physical_exam_findings;
    }

    @Override
    public int realmGet$race() {
        return race;
    }

    @Override
    public int realmGet$role_in_diagnosis_1() {
        return role_in_diagnosis_1;
    }

    @Override
    public int realmGet$role_in_diagnosis_2() {
        return role_in_diagnosis_2;
    }

    @Override
    public int realmGet$role_in_diagnosis_3() {
        return role_in_diagnosis_3;
    }

    @Override
    public int realmGet$setting() {
        return setting;
    }

    @Override
    public String realmGet$specific_location() {
        return specific_location;
    }

    @Override
    public int realmGet$type_of_visit() {
        return type_of_visit;
    }

    /**
     * Read by toNote to give each summary its identity. It is not part of toJSON.
     */
    @Override
    public String realmGet$uid() {
        return uid;
    }

    /**
     * The realmSet$ methods store the argument exactly as given, with no range or null check. Any
     * int code or null string is accepted and later shows up unchanged in toNote or toJSON.
     */
    @Override
    public void realmSet$age(int age) {
        this.age = age;
    }

    @Override
    public void realmSet$clerkship(int clerkship) {
        this.clerkship = clerkship;
    }

    @Override
    public void realmSet$diagnosis_1(String diagnosis_1) {
        this.diagnosis_1 = diagnosis_1;
    }

    @Override
    public void realmSet$diagnosis_1_history_findings(String diagnosis_1_history_findings) {
        this.diagnosis_1_history_findings = diagnosis_1_history_findings;
    }

    @Override
    public void realmSet$diagnosis_1_physical_exam_findings(String diagnosis_1_physical_exam_findings) {
        this.diagnosis_1_physical_exam_findings = diagnosis_1_physical_exam_findings;
    }

    @Override
    public void realmSet$diagnosis_2(String diagnosis_2) {
        this.diagnosis_2 = diagnosis_2;
    }

    @Override
    public void realmSet$diagnosis_2_history_findings(String diagnosis_2_history_findings) {
        this.diagnosis_2_history_findings = diagnosis_2_history_findings;
    }

    @Override
    public void realmSet$diagnosis_2_physical_exam_findings(String diagnosis_2_physical_exam_findings) {
        this.diagnosis_2_physical_exam_findings = diagnosis_2_physical_exam_findings;
    }

    @Override
    public void realmSet$diagnosis_3(String diagnosis_3) {
        this.diagnosis_3 = diagnosis_3;
    }

    @Override
    public void realmSet$diagnosis_3_history_findings(String diagnosis_3_history_findings) {
        this.diagnosis_3_history_findings = diagnosis_3_history_findings;
    }

    @Override
    public void realmSet$diagnosis_3_physical_exam_findings(String diagnosis_3_physical_exam_findings) {
        this.diagnosis_3_physical_exam_findings = diagnosis_3_physical_exam_findings;
    }

    @Override
    public void realmSet$diagnostic_studies(String diagnostic_studies) {
        this.diagnostic_studies = diagnostic_studies;
    }

    @Override
    public void realmSet$gender(int gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$history(String history) {
        this.history = history;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    /**
     * Only writer of the sync flag in this class.
     */
    @Override
    public void realmSet$isSynchronized(boolean isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    @Override
    public void realmSet$is_seen_before(boolean is_seen_before) {
        this.is_seen_before = is_seen_before;
    }

    @Override
    public void realmSet$note_date(String note_date) {
        this.note_date = note_date;
    }

    @Override
    public void realmSet$notes(String notes) {
        this.notes = notes;
    }

    @Override
    public void realmSet$physical_examination(String physical_examination) {
        this.physical_examination = physical_examination;
    }

    @Override
    public void realmSet$procedure_1(String procedure_1) {
        this.procedure_1 = procedure_1;
    }

    @Override
    public void realmSet$procedure_1_history_findings(String procedure_1_history_findings) {
        this.procedure_1_history_findings = procedure_1_history_findings;
    }

    @Override
    public void realmSet$procedure_1_level_of_involvement(int procedure_1_level_of_involvement) {
        this.procedure_1_level_of_involvement = procedure_1_level_of_involvement;
    }

    @Override
    public void realmSet$procedure_1_physical_exam_findings(String procedure_1_physical_exam_findings) {
        this.procedure_1_physical_exam_findings = procedure_1_physical_exam_findings;
    }

    @Override
    public void realmSet$procedure_2(String procedure_2) {
        this.procedure_2 = procedure_2;
    }

    @Override
    public void realmSet$procedure_2_history_findings(String procedure_2_history_findings) {
        this.procedure_2_history_findings = procedure_2_history_findings;
    }

    @Override
    public void realmSet$procedure_2_level_of_involvement(int procedure_2_level_of_involvement) {
        this.procedure_2_level_of_involvement = procedure_2_level_of_involvement;
    }

    @Override
    public void realmSet$procedure_2_physical_exam_findings(String procedure_2_physical_exam_findings) {
        this.procedure_2_physical_exam_findings = procedure_2_physical_exam_findings;
    }

    @Override
    public void realmSet$procedure_3(String procedure_3) {
        this.procedure_3 = procedure_3;
    }

    @Override
    public void realmSet$procedure_3_history_findings(String procedure_3_history_findings) {
        this.procedure_3_history_findings = procedure_3_history_findings;
    }

    @Override
    public void realmSet$procedure_3_level_of_involvement(int procedure_3_level_of_involvement) {
        this.procedure_3_level_of_involvement = procedure_3_level_of_involvement;
    }

    @Override
    public void realmSet$procedure_3_physical_exam_findings(String procedure_3_physical_exam_findings) {
        this.procedure_3_physical_exam_findings = procedure_3_physical_exam_findings;
    }

    @Override
    public void realmSet$race(int race) {
        this.race = race;
    }

    @Override
    public void realmSet$role_in_diagnosis_1(int role_in_diagnosis_1) {
        this.role_in_diagnosis_1 = role_in_diagnosis_1;
    }

    @Override
    public void realmSet$role_in_diagnosis_2(int role_in_diagnosis_2) {
        this.role_in_diagnosis_2 = role_in_diagnosis_2;
    }

    @Override
    public void realmSet$role_in_diagnosis_3(int role_in_diagnosis_3) {
        this.role_in_diagnosis_3 = role_in_diagnosis_3;
    }

    @Override
    public void realmSet$setting(int setting) {
        this.setting = setting;
    }

    @Override
    public void realmSet$specific_location(String specific_location) {
        this.specific_location = specific_location;
    }

    @Override
    public void realmSet$type_of_visit(int type_of_visit) {
        this.type_of_visit = type_of_visit;
    }

    /**
     * Only writer of uid inside this class, called from the constructor. There is no public setUid
     * wrapper.
     */
    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    /**
     * Public setters forward to realmSet$, so writes reach the database when the instance is
     * managed. Realm requires such writes on managed objects to happen inside a write transaction.
     */
    public void setAge(int age) {
        realmSet$age(age);
    }

    public void setClerkship(int clerkship) {
        realmSet$clerkship(clerkship);
    }

    public void setDiagnosis_1(String diagnosis_1) {
        realmSet$diagnosis_1(diagnosis_1);
    }

    public void setDiagnosis_1_history_findings(String diagnosis_1_history_findings) {
        realmSet$diagnosis_1_history_findings(diagnosis_1_history_findings);
    }

    public void setDiagnosis_1_physical_exam_findings(String diagnosis_1_physical_exam_findings) {
        realmSet$diagnosis_1_physical_exam_findings(diagnosis_1_physical_exam_findings);
    }

    public void setDiagnosis_2(String diagnosis_2) {
        realmSet$diagnosis_2(diagnosis_2);
    }

    public void setDiagnosis_2_history_findings(String diagnosis_2_history_findings) {
        realmSet$diagnosis_2_history_findings(diagnosis_2_history_findings);
    }

    public void setDiagnosis_2_physical_exam_findings(String diagnosis_2_physical_exam_findings) {
        realmSet$diagnosis_2_physical_exam_findings(diagnosis_2_physical_exam_findings);
    }

    public void setDiagnosis_3(String diagnosis_3) {
        realmSet$diagnosis_3(diagnosis_3);
    }

    public void setDiagnosis_3_history_findings(String diagnosis_3_history_findings) {
        realmSet$diagnosis_3_history_findings(diagnosis_3_history_findings);
    }

    public void setDiagnosis_3_physical_exam_findings(String diagnosis_3_physical_exam_findings) {
        realmSet$diagnosis_3_physical_exam_findings(diagnosis_3_physical_exam_findings);
    }

    public void setDiagnostic_studies(String diagnostic_studies) {
        realmSet$diagnostic_studies(diagnostic_studies);
    }

    public void setGender(int gender) {
        realmSet$gender(gender);
    }

    public void setHistory(String history) {
        realmSet$history(history);
    }

    /**
     * Changes only the numeric id; uid is unaffected.
     */
    public void setId(int id) {
        realmSet$id(id);
    }

    public void setIs_seen_before(boolean is_seen_before) {
        realmSet$is_seen_before(is_seen_before);
    }

    public void setNote_date(String note_date) {
        realmSet$note_date(note_date);
    }

    public void setNotes(String notes) {
        realmSet$notes(notes);
    }

    public void setPhysical_examination(String physical_examination) {
        realmSet$physical_examination(physical_examination);
    }

    public void setProcedure_1(String procedure_1) {
        realmSet$procedure_1(procedure_1);
    }

    public void setProcedure_1_history_findings(String procedure_1_history_findings) {
        realmSet$procedure_1_history_findings(procedure_1_history_findings);
    }

    public void setProcedure_1_level_of_involvement(int procedure_1_level_of_involvement) {
        realmSet$procedure_1_level_of_involvement(procedure_1_level_of_involvement);
    }

    public void setProcedure_1_physical_exam_findings(String procedure_1_physical_exam_findings) {
        realmSet$procedure_1_physical_exam_findings(procedure_1_physical_exam_findings);
    }

    public void setProcedure_2(String procedure_2) {
        realmSet$procedure_2(procedure_2);
    }

    public void setProcedure_2_history_findings(String procedure_2_history_findings) {
        realmSet$procedure_2_history_findings(procedure_2_history_findings);
    }

    public void setProcedure_2_level_of_involvement(int procedure_2_level_of_involvement) {
        realmSet$procedure_2_level_of_involvement(procedure_2_level_of_involvement);
    }

    public void setProcedure_2_physical_exam_findings(String procedure_2_physical_exam_findings) {
        realmSet$procedure_2_physical_exam_findings(procedure_2_physical_exam_findings);
    }

    public void setProcedure_3(String procedure_3) {
        realmSet$procedure_3(procedure_3);
    }

    public void setProcedure_3_history_findings(String procedure_3_history_findings) {
        realmSet$procedure_3_history_findings(procedure_3_history_findings);
    }

    public void setProcedure_3_level_of_involvement(int procedure_3_level_of_involvement) {
        realmSet$procedure_3_level_of_involvement(procedure_3_level_of_involvement);
    }

    public void setProcedure_3_physical_exam_findings(String procedure_3_physical_exam_findings) {
        realmSet$procedure_3_physical_exam_findings(procedure_3_physical_exam_findings);
    }

    public void setRace(int race) {
        realmSet$race(race);
    }

    public void setRole_in_diagnosis_1(int role_in_diagnosis_1) {
        realmSet$role_in_diagnosis_1(role_in_diagnosis_1);
    }

    public void setRole_in_diagnosis_2(int role_in_diagnosis_2) {
        realmSet$role_in_diagnosis_2(role_in_diagnosis_2);
    }

    public void setRole_in_diagnosis_3(int role_in_diagnosis_3) {
        realmSet$role_in_diagnosis_3(role_in_diagnosis_3);
    }

    public void setSetting(int setting) {
        realmSet$setting(setting);
    }

    public void setSpecific_location(String specific_location) {
        realmSet$specific_location(specific_location);
    }

    public void setType_of_visit(int type_of_visit) {
        realmSet$type_of_visit(type_of_visit);
    }

    /**
     * Builds a JSONObject whose keys equal the stored field names, with values from the realmGet$
     * accessors, skipping uid and isSynchronized. Int and boolean fields are always present. A
     * null String makes JSONObject.put remove that key, so unset text fields are absent from the
     * output rather than appearing as JSON null.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        // One try covers every put. If a put threw, the keys added before it would stay, the rest
        // would be skipped, and the partly filled object would still be returned.
        try {

            jsonObject.put("id", realmGet$id());
            jsonObject.put("age", realmGet$age());
            jsonObject.put("clerkship", realmGet$clerkship());
            jsonObject.put("diagnosis_1", realmGet$diagnosis_1());
            jsonObject.put("diagnosis_1_history_findings", realmGet$diagnosis_1_history_findings());
            jsonObject.put("diagnosis_1_physical_exam_findings", realmGet$diagnosis_1_physical_exam_findings());
            jsonObject.put("diagnosis_2", realmGet$diagnosis_2());
            jsonObject.put("diagnosis_2_history_findings", realmGet$diagnosis_2_history_findings());
            jsonObject.put("diagnosis_2_physical_exam_findings", realmGet$diagnosis_2_physical_exam_findings());
            jsonObject.put("diagnosis_3", realmGet$diagnosis_3());
            jsonObject.put("diagnosis_3_history_findings", realmGet$diagnosis_3_history_findings());
            jsonObject.put("diagnosis_3_physical_exam_findings", realmGet$diagnosis_3_physical_exam_findings());
            jsonObject.put("diagnostic_studies", realmGet$diagnostic_studies());
            // Codes such as gender, race, setting, type_of_visit and the role and involvement
            // values go out as raw integers. Only toNote translates a code, and only the
            // clerkship, into a label.
            jsonObject.put("gender", realmGet$gender());
            jsonObject.put("history", realmGet$history());
            // The boolean goes out as a JSON true or false, not as an integer.
            jsonObject.put("is_seen_before", realmGet$is_seen_before());
            // The date is sent in its stored text form, not the MM/dd/yyyy form that toNote
            // produces.
            jsonObject.put("note_date", realmGet$note_date());
            jsonObject.put("notes", realmGet$notes());
            jsonObject.put("physical_examination", realmGet$physical_examination());
            jsonObject.put("procedure_1", realmGet$procedure_1());
            jsonObject.put("procedure_1_history_findings", realmGet$procedure_1_history_findings());
            jsonObject.put("procedure_1_level_of_involvement", realmGet$procedure_1_level_of_involvement());
            jsonObject.put("procedure_1_physical_exam_findings", realmGet$procedure_1_physical_exam_findings());
            jsonObject.put("procedure_2", realmGet$procedure_2());
            jsonObject.put("procedure_2_history_findings", realmGet$procedure_2_history_findings());
            jsonObject.put("procedure_2_level_of_involvement", realmGet$procedure_2_level_of_involvement());
            jsonObject.put("procedure_2_physical_exam_findings", realmGet$procedure_2_physical_exam_findings());
            jsonObject.put("procedure_3", realmGet$procedure_3());
            jsonObject.put("procedure_3_history_findings", realmGet$procedure_3_history_findings());
            jsonObject.put("procedure_3_level_of_involvement", realmGet$procedure_3_level_of_involvement());
            jsonObject.put("procedure_3_physical_exam_findings", realmGet$procedure_3_physical_exam_findings());
            jsonObject.put("race", realmGet$race());
            jsonObject.put("role_in_diagnosis_1", realmGet$role_in_diagnosis_1());
            jsonObject.put("role_in_diagnosis_2", realmGet$role_in_diagnosis_2());
            jsonObject.put("role_in_diagnosis_3", realmGet$role_in_diagnosis_3());
            jsonObject.put("setting", realmGet$setting());
            jsonObject.put("specific_location", realmGet$specific_location());
            jsonObject.put("type_of_visit", realmGet$type_of_visit());

        } catch (JSONException e) {
            // Errors are only printed, so callers cannot tell a partial object from a complete
            // one.
            e.printStackTrace();
        }
        // A new JSONObject is built on each call, so changing it does not affect the stored note.
        return jsonObject;
    }
}
