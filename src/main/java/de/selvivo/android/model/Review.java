/*
 * Review data parsed by Gson and kept in Realm; the latestMostPositive key fills a list of further
 * Review objects, so the same type nests inside itself.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class Review extends RealmObject {
    @SerializedName("content")
    private String content;
    @SerializedName("count")
    private int count;
    @SerializedName("createdAt")
    private int createdAt;
    @SerializedName("createdSince")
    private String createdSince;
    @SerializedName("creator")
    private String creator;
    @SerializedName("headline")
    private String headline;
    @SerializedName("rating")
    private float rating;
    @SerializedName("latestMostPositive")
    private RealmList<Review> reviews;
    @SerializedName("total")
    private String total;
    @PrimaryKey
    private String id;


    /**
     * No JSON key feeds id, so every new instance gets a random UUID key; saving the same data
     * twice therefore makes two rows.
     */
    public Review() {
        this.id = UUID.randomUUID().toString();
    }

    public int getCount() {
        return count;
    }

    public float getRating() {
        return rating;
    }

}
