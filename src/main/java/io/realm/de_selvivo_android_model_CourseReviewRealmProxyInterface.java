/*
 * Get and set pairs through which Realm reaches each stored field of a course review.
 */
package io.realm;

public interface de_selvivo_android_model_CourseReviewRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$count();
    public void realmSet$count(int value);
    /**
     * Total is held as a string.
     */
    public String realmGet$total();
    public void realmSet$total(String value);
    public float realmGet$rating();
    public void realmSet$rating(float value);
}
