/*
 * Topic entry with text and link fields, parsed by Gson and stored in Realm.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class TopicReview extends RealmObject {

    /**
     * The id is plain data, not a primary key, so Realm allows several rows with one id.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("magazineUrl")
    private String magazineUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
