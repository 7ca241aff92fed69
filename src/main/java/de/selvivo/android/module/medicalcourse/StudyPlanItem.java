/*
 * Mutable holder for a name, a description, and start and end day numbers.
 */
package de.selvivo.android.module.medicalcourse;

public final class StudyPlanItem {
    public String description;
    public int endDay;
    public String name;
    public int startDay;
}
