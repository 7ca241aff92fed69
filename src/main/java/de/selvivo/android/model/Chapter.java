/*
 * Realm record for a chapter with a title and time read from JSON, where each new instance gets a
 * random UUID string as its id.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Required;

import java.util.UUID;

public class Chapter extends RealmObject {

    @Required
    private String id;

    @SerializedName("title")
    private String title;
    @SerializedName("time")
    private int time;

    public Chapter() {
        id = UUID.randomUUID().toString();
    }

}
