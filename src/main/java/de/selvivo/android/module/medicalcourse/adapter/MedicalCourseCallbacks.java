package de.selvivo.android.module.medicalcourse.adapter;

import android.content.Context;

import de.selvivo.android.model.Lecture;

/**
 * Implemented by the host. saveOffline also receives a Context.
 */
public interface MedicalCourseCallbacks {
    void saveOffline(Context context, Lecture lecture);

    void onItemSelected(Lecture lecture);
}
