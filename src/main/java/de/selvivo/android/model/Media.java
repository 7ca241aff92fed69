/*
 * Describes one media file entry parsed from JSON and saved in Realm: a label, a file address, a
 * default flag and a size. It also keeps a local isSelected flag. isSelected has no serialized
 * name and is set by the app through setSelected. Each instance gets a random UUID primary key, so
 * media entries from the JSON never overwrite each other.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.de_selvivo_android_model_MediaRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

public class Media extends RealmObject implements de_selvivo_android_model_MediaRealmProxyInterface {

    @SerializedName("label")
    private String label;

    @SerializedName("file")
    private String file;

    /**
     * The JSON key is default, a Java keyword, so the field needs a different name.
     */
    @SerializedName("default")
    private boolean isDefault;

    /**
     * Read only by the Realm accessors; there is no public getter.
     */
    @SerializedName("fileSize")
    private int fileSize;

    private boolean isSelected;

    @PrimaryKey
    private String id;

    /**
     * Instantiates a new Media.
     */
    public Media() {
        // The context must be injected before the id is set, because on a managed proxy the setter
        // writes through that context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(UUID.randomUUID().toString());
    }

    public String getLabel() {
        return realmGet$label();
    }

    public boolean isDefault() {
        return realmGet$isDefault();
    }

    public String getFile() {
        return realmGet$file();
    }

    public void setSelected(boolean selected) {
        realmSet$isSelected(selected);
    }

    public boolean isSelected() {
        return realmGet$isSelected();
    }

    @Override
    public String realmGet$file() {
        return file;
    }

    @Override
    public int realmGet$fileSize() {
        return fileSize;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isDefault() {
        return isDefault;
    }

    @Override
    public boolean realmGet$isSelected() {
        return isSelected;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public void realmSet$file(String file) {
        this.file = file;
    }

    @Override
    public void realmSet$fileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public void realmSet$isSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

}
