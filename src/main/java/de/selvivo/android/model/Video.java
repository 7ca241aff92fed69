/*
 * A Realm-stored video percentage, read and written as a plain int with no range check.
 */
package de.selvivo.android.model;

import io.realm.RealmObject;

/**
 * Video part of a Progress.
 */
public class Video extends RealmObject {

    private int percent;

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
