package de.selvivo.android.model;

import io.realm.RealmObject;

/**
 * A bookmark on a course or a lecture. Course.bookmarks and Lecture.bookmarks are the backlinks
 * of these two fields.
 */
public class Bookmark extends RealmObject {

    private Course course;

    private Lecture lecture;
}
