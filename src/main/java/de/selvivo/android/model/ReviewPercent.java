/*
 * Keeps an all and percent pair, parsed from JSON or set directly, stored in Realm under a key
 * generated per instance.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class ReviewPercent extends RealmObject {

    @SerializedName("all")
    private int all;
    @SerializedName("percent")
    private int percent;

    @PrimaryKey
    private String id;

    /**
     * A fresh random UUID per object, since no JSON field supplies one.
     */
    public ReviewPercent() {
        this.id = UUID.randomUUID().toString();
    }

    public int getPercent() {
        return percent;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
