/*
 * Get and set pairs for a finish definition's stored id and correct-only flag.
 */
package io.realm;

public interface de_selvivo_android_model_FinishDefinitionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public boolean realmGet$correctOnly();
    public void realmSet$correctOnly(boolean value);
}
