/*
 * Persists a single correct_only flag read from JSON, keyed by a random UUID that the constructor
 * generates. Because the key is fresh for each instance, inserting a re-parsed copy adds a new row
 * rather than replacing an old one.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.de_selvivo_android_model_FinishDefinitionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

public class FinishDefinition extends RealmObject implements de_selvivo_android_model_FinishDefinitionRealmProxyInterface {

    @PrimaryKey
    private String id;

    @SerializedName("correct_only")
    private boolean correctOnly;

    public FinishDefinition() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The id is set after context injection so that a managed proxy stores it as well.
        realmSet$id(UUID.randomUUID().toString());
    }

    /**
     * Gson leaves the primitive at false when the JSON has no correct_only key.
     */
    public boolean isCorrectOnly() {
        return realmGet$correctOnly();
    }

    @Override
    public boolean realmGet$correctOnly() {
        return correctOnly;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$correctOnly(boolean correctOnly) {
        this.correctOnly = correctOnly;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }
}
