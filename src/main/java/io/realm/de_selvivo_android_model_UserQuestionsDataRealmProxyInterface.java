package io.realm;

import de.selvivo.android.model.UserQuestion;

/**
 * Interface that exposes the generated methods of the proxy.
 */
public interface de_selvivo_android_model_UserQuestionsDataRealmProxyInterface {

    /**
     * @return the value of the underlying Realm 'id' field.
     */
    String realmGet$id();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$id(String value);
    /**
     * @return the value of the underlying Realm 'isExam' field.
     */
    boolean realmGet$isExam();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$isExam(boolean value);
    /**
     * @return the value of the underlying Realm 'courseNormalizedTitle' field.
     */
    String realmGet$courseNormalizedTitle();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$courseNormalizedTitle(String value);
    /**
     * @return the value of the underlying Realm 'questions' field.
     */
    io.realm.RealmList<UserQuestion> realmGet$questions();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$questions(io.realm.RealmList<UserQuestion> value);
}
