/*
 * A Realm-stored assignment keyed by its int id, holding course, status, title, due-date and
 * self-assignment fields and a list of parent assignments of the same type. Only the id has a
 * setter; every other field is read as Realm stored it.
 */
package de.selvivo.android.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Assignment linked from a Course or a Lecture.
 */
public class Assignment extends RealmObject {

    /**
     * The primary key allows one stored row per id. Realm's copyToRealm throws on a duplicate id,
     * while copyToRealmOrUpdate replaces the stored row.
     */
    @PrimaryKey
    private int id;

    // The fields below follow the Assignment schema that RealmMigrations builds (versions 5 and 6).
    private int courseId;
    private boolean hasAssignment;
    private String status;
    private String title;
    private String dueDate;
    private boolean selfAssigned;
    /**
     * The list holds links to other stored Assignment rows, so an assignment deleted from Realm
     * also drops out of every list that links to it.
     */
    private RealmList<Assignment> parentAssignments;
    private int userAssignmentId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public boolean isHasAssignment() {
        return hasAssignment;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getDueDate() {
        return dueDate;
    }

    public boolean isSelfAssigned() {
        return selfAssigned;
    }

    public RealmList<Assignment> getParentAssignments() {
        return parentAssignments;
    }

    public int getUserAssignmentId() {
        return userAssignmentId;
    }
}
