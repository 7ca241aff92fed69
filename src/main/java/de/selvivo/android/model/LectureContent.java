/*
 * Groups one lecture content block of a given type with its list of Media items, as parsed from
 * JSON by Gson and kept in Realm. The list is a RealmList, so Realm stores links to each Media
 * row. The constructor gives each block a random UUID as its primary key, so blocks never replace
 * each other on insert.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.de_selvivo_android_model_LectureContentRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

public class  LectureContent extends RealmObject implements de_selvivo_android_model_LectureContentRealmProxyInterface {


    @SerializedName("type")
    protected String type;

    /**
     * The field is protected, so subclasses can reach it directly. On a managed instance, though,
     * only the accessors reach the stored list.
     */
    @SerializedName("media")
    protected RealmList<Media> lectureMedia;

    @PrimaryKey
    private String id;

    public LectureContent() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(UUID.randomUUID().toString());
    }

    public RealmList<Media> getLectureMedia() {
        return realmGet$lectureMedia();
    }

    public void setLectureMedia(RealmList<Media> lectureMedia) {
        realmSet$lectureMedia(lectureMedia);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    /**
     * Returns the raw RealmList type that the proxy interface declares; getLectureMedia narrows it
     * to Media.
     */
    @Override
    public RealmList realmGet$lectureMedia() {
        return lectureMedia;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$lectureMedia(RealmList lectureMedia) {
        this.lectureMedia = lectureMedia;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
