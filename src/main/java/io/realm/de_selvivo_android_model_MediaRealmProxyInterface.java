/*
 * Declares the Realm getter and setter pairs for a media record's six fields: three strings, two
 * boolean flags and an int size.
 */
package io.realm;

public interface de_selvivo_android_model_MediaRealmProxyInterface {
    public String realmGet$label();
    public void realmSet$label(String value);
    public String realmGet$file();
    public void realmSet$file(String value);
    public boolean realmGet$isDefault();
    public void realmSet$isDefault(boolean value);
    /**
     * fileSize is an int, so it cannot hold a value above Integer.MAX_VALUE (2147483647).
     */
    public int realmGet$fileSize();
    public void realmSet$fileSize(int value);
    public boolean realmGet$isSelected();
    public void realmSet$isSelected(boolean value);
    public String realmGet$id();
    public void realmSet$id(String value);
}
