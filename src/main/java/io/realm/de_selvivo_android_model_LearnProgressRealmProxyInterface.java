/*
 * Declares the getter and setter pairs that Realm's generated proxy uses to read and write the
 * learn progress model's fields: two strings, two ints and a long userId.
 */
package io.realm;

public interface de_selvivo_android_model_LearnProgressRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$lectureUId();
    public void realmSet$lectureUId(String value);
    public int realmGet$time();
    public void realmSet$time(int value);
    public int realmGet$second();
    public void realmSet$second(int value);
    public long realmGet$userId();
    public void realmSet$userId(long value);
}
