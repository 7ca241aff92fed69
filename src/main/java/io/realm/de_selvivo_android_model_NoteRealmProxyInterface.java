/*
 * Realm's generated proxy for the note model implements these pairs, and the model's field
 * accesses are routed through them; each pair's type is the stored field's type.
 */
package io.realm;

/**
 * Accessors the proxy implements against its row, one get/set pair per stored field.
 */
public interface de_selvivo_android_model_NoteRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * uid is an int, kept apart from the String id above.
     */
    public int realmGet$uid();
    public void realmSet$uid(int value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$time();
    public void realmSet$time(String value);
    public int realmGet$position();
    public void realmSet$position(int value);
    public long realmGet$createdAt();
    public void realmSet$createdAt(long value);
    public long realmGet$lastModifiedAt();
    public void realmSet$lastModifiedAt(long value);
    /**
     * Boolean is boxed here, so this flag can be null, unlike the primitive boolean flags that
     * follow.
     */
    public Boolean realmGet$isRetrievalPractice();
    public void realmSet$isRetrievalPractice(Boolean value);
    public boolean realmGet$isSynchronized();
    public void realmSet$isSynchronized(boolean value);
    public boolean realmGet$forDeletion();
    public void realmSet$forDeletion(boolean value);
    public boolean realmGet$isExpanded();
    public void realmSet$isExpanded(boolean value);
}
