/*
 * Holds a float rating value and the count behind it, read from JSON; the class has getters only,
 * and each instance gets a random UUID id.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.util.UUID;

public class Rating extends RealmObject {

    private String id;

    @SerializedName("value")
    private float value;
    @SerializedName("count")
    private int count;

    public Rating() {
        id = UUID.randomUUID().toString();
    }

    public int getCount() {
        return count;
    }

    public float getValue() {
        return value;
    }
}
