/*
 * Stores a course's review summary as a Realm object filled from JSON by Gson: a review count, a
 * total kept as text, and a float rating. The JSON carries no id, so each new instance gets a
 * random UUID as its primary key in the constructor, and two parsed reviews never collide in the
 * database.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.de_selvivo_android_model_CourseReviewRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

public class CourseReview extends RealmObject implements de_selvivo_android_model_CourseReviewRealmProxyInterface {

    @PrimaryKey
    private String id;

    @SerializedName("count")
    private int count;

    /**
     * The total arrives as a string, not a number, and is stored unchanged.
     */
    @SerializedName("total")
    private String total;

    @SerializedName("rating")
    private float rating;

    public CourseReview() {
        // Realm wires a managed proxy to its database context first; only after that can the id
        // setter, which a proxy routes through that context, store the key.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(UUID.randomUUID().toString());
    }

    @Override
    public int realmGet$count() {
        return count;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public float realmGet$rating() {
        return rating;
    }

    @Override
    public String realmGet$total() {
        return total;
    }

    @Override
    public void realmSet$count(int count) {
        this.count = count;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$rating(float rating) {
        this.rating = rating;
    }

    @Override
    public void realmSet$total(String total) {
        this.total = total;
    }
}
