package io.realm;

/**
 * Interface that exposes the generated methods of the proxy.
 */
public interface de_selvivo_android_model_UserRealmProxyInterface {

    /**
     * @return the value of the underlying Realm 'internalId' field.
     */
    long realmGet$internalId();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$internalId(long value);
    /**
     * @return the value of the underlying Realm 'uId' field.
     */
    String realmGet$uId();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$uId(String value);
    /**
     * @return the value of the underlying Realm 'username' field.
     */
    String realmGet$username();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$username(String value);
    /**
     * @return the value of the underlying Realm 'firstName' field.
     */
    String realmGet$firstName();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$firstName(String value);
    /**
     * @return the value of the underlying Realm 'lastName' field.
     */
    String realmGet$lastName();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$lastName(String value);
    /**
     * @return the value of the underlying Realm 'name' field.
     */
    String realmGet$name();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$name(String value);
    /**
     * @return the value of the underlying Realm 'securityToken' field.
     */
    String realmGet$securityToken();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$securityToken(String value);
    /**
     * @return the value of the underlying Realm 'regSource' field.
     */
    String realmGet$regSource();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$regSource(String value);
    /**
     * @return the value of the underlying Realm 'freeLecturesCount' field.
     */
    int realmGet$freeLecturesCount();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$freeLecturesCount(int value);
    /**
     * @return the value of the underlying Realm 'deletionMarkDate' field.
     */
    java.util.Date realmGet$deletionMarkDate();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$deletionMarkDate(java.util.Date value);
    /**
     * @return the value of the underlying Realm 'newRegistration' field.
     */
    boolean realmGet$newRegistration();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$newRegistration(boolean value);
    /**
     * @return the value of the underlying Realm 'downloadOnlyOnWiFi' field.
     */
    boolean realmGet$downloadOnlyOnWiFi();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$downloadOnlyOnWiFi(boolean value);
    /**
     * @return the value of the underlying Realm 'isAcknowledged' field.
     */
    boolean realmGet$isAcknowledged();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$isAcknowledged(boolean value);
    /**
     * @return the value of the underlying Realm 'discoveryAreaEnabled' field.
     */
    boolean realmGet$discoveryAreaEnabled();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$discoveryAreaEnabled(boolean value);
    /**
     * @return the value of the underlying Realm 'lastServerLoginDate' field.
     */
    java.util.Date realmGet$lastServerLoginDate();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$lastServerLoginDate(java.util.Date value);
    /**
     * @return the value of the underlying Realm 'shouldPlayVideoAutomatically' field.
     */
    boolean realmGet$shouldPlayVideoAutomatically();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$shouldPlayVideoAutomatically(boolean value);
    /**
     * @return the value of the underlying Realm 'lastSelectedPhaseId' field.
     */
    int realmGet$lastSelectedPhaseId();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$lastSelectedPhaseId(int value);
    /**
     * @return the value of the underlying Realm 'hasActiveContent' field.
     */
    boolean realmGet$hasActiveContent();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$hasActiveContent(boolean value);
    /**
     * @return the value of the underlying Realm 'isQotDDailyNotificationEnabled' field.
     */
    boolean realmGet$isQotDDailyNotificationEnabled();
    /**
     * Realm Java bindings auto generated setter for the underlying field.
     *
     * @param value new value for the field.
     */
    void realmSet$isQotDDailyNotificationEnabled(boolean value);
}
