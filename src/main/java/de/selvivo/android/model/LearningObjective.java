/*
 * Holds one learning objective's numeric id and text from JSON for storage in Realm. Only the text
 * is exposed, via getText, which reads through realmGet$text so a managed instance returns its
 * stored value.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.de_selvivo_android_model_LearningObjectiveRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class LearningObjective extends RealmObject implements de_selvivo_android_model_LearningObjectiveRealmProxyInterface {

    /**
     * This is not a primary key, so objectives with the same id are stored side by side.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("text")
    private String text;

    public LearningObjective() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getText() {
        return realmGet$text();
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }
}
