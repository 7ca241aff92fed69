/*
 * Realm getter and setter pairs for a learning objective's int id and its text.
 */
package io.realm;

public interface de_selvivo_android_model_LearningObjectiveRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$text();
    public void realmSet$text(String value);
}
