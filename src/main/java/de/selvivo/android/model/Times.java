/*
 * Persists the stats number from JSON in Realm, keyed by a random UUID made in the constructor, so
 * each instance is distinct.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class Times extends RealmObject {

    @SerializedName("stats")
    private int stats;

    @PrimaryKey
    private String id;

    public Times() {
        this.id =  UUID.randomUUID().toString();
    }
}
