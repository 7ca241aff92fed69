/*
 * Stores one content id from the JSON content_id key in Realm.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class ThreeDModel extends RealmObject {

    @SerializedName("content_id")
    private String contentId;

    @PrimaryKey
    private String id;

    /**
     * The key is a random UUID, so equal content ids still make separate rows.
     */
    public ThreeDModel() {
        this.id =  UUID.randomUUID().toString();
    }

    public String getContentId() {
        return contentId;
    }

}
