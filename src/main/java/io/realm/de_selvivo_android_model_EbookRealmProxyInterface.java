/*
 * Get and set pairs through which Realm reaches an ebook's stored id, title and url.
 */
package io.realm;

public interface de_selvivo_android_model_EbookRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
}
