/*
 * Declares an empty final class with no fields or methods of its own.
 */
package de.selvivo.android.module.medicalcourse;

public final class MedicalCoursePlaceholder {}
