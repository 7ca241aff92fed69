/*
 * Describes a downloadable e-book, with a numeric id, a title and an address, mapped from JSON by
 * Gson and kept in Realm. The public getters read through the realmGet$ accessors rather than the
 * fields, so on a managed instance Realm's proxy can return the stored value. The id is not a
 * primary key and has no public getter, so rows with equal ids can coexist.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.de_selvivo_android_model_EbookRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Ebook extends RealmObject implements de_selvivo_android_model_EbookRealmProxyInterface {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    public Ebook() {
        // Attaches the Realm context when this object is a managed proxy; a plain instance skips
        // the step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getUrl() {
        return realmGet$url();
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
