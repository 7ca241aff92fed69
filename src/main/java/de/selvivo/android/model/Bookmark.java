/*
 * A Realm-stored bookmark list keyed by id that holds courses and lectures as link lists. Of its
 * fields, only the has-bookmarked-item flag can be changed from this class.
 */
package de.selvivo.android.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A bookmark list: its courses and lectures. Course.bookmarks and Lecture.bookmarks are the
 * backlinks of these two fields.
 */
public class Bookmark extends RealmObject {

    @PrimaryKey
    private int id;

    private String title;

    private boolean hasBookmarkedItem;

    private RealmList<Course> course;

    private RealmList<Lecture> lecture;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasBookmarkedItem() {
        return hasBookmarkedItem;
    }

    public void setHasBookmarkedItem(boolean hasBookmarkedItem) {
        this.hasBookmarkedItem = hasBookmarkedItem;
    }

    public RealmList<Course> getCourses() {
        return course;
    }

    public RealmList<Lecture> getLectures() {
        return lecture;
    }

    /**
     * A null list and an empty list both count as no courses, so a bookmark without a course list
     * answers false.
     */
    public boolean hasCourses() {
        return course != null && !course.isEmpty();
    }
}
