/*
 * Stores a lecture's resume record, parsed from JSON by Gson through the SerializedName keys and
 * kept in Realm; setters fill every field, but only id, seconds and title can be read back.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ResumeLecture extends RealmObject {

    /**
     * The JSON id doubles as the Realm primary key, so only one record can exist per id.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("normalizedTitle")
    private String normalizedTitle;

    @SerializedName("productId")
    private String productId;

    @SerializedName("seconds")
    private int seconds;

    @SerializedName("time")
    private int time;

    @SerializedName("title")
    private String title;

    //region Getters

    public String getId() {
        return id;
    }

    public int getSeconds() {
        return seconds;
    }

    public String getTitle() {
        return title;
    }

    //endregion

    //region Setters

    public void setId(String id) {
        this.id = id;
    }

    public void setNormalizedTitle(String normalizedTitle) {
        this.normalizedTitle = normalizedTitle;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    //endregion

}
