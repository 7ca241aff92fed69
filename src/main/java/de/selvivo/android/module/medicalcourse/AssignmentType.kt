package de.selvivo.android.module.medicalcourse

/**
 * What an assignment is attached to. StudyPlannerFragment maps its "scope" argument onto these
 * names by upper-casing it ("course" gives COURSE).
 */
enum class AssignmentType {
    COURSE,
    LECTURE,
    BASIC_COURSE,
    CATALOG_CATEGORY,
    SCORM_PACKAGE,
    TOPIC_REVIEW
}
