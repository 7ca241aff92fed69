/*
 * Get and set pairs for three stored counts; each is a boxed Integer, so a count may be null.
 */
package io.realm;

public interface de_selvivo_android_model_FreeCountRealmProxyInterface {
    public Integer realmGet$questions();
    public void realmSet$questions(Integer value);
    public Integer realmGet$topicReviews();
    public void realmSet$topicReviews(Integer value);
    public Integer realmGet$videos();
    public void realmSet$videos(Integer value);
}
