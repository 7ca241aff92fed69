/*
 * Realm's generated proxy for the learning material model implements these pairs, and the model's
 * field accesses are routed through them.
 */
package io.realm;

/**
 * Accessors the proxy implements against its row, one get/set pair per stored field.
 */
public interface de_selvivo_android_model_LearnMaterialRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$downloadUrl();
    public void realmSet$downloadUrl(String value);
    /**
     * The size is a bare number; its unit is kept apart as the sizeMetric string below.
     */
    public double realmGet$size();
    public void realmSet$size(double value);
    public String realmGet$sizeMetric();
    public void realmSet$sizeMetric(String value);
    public boolean realmGet$isDownloading();
    public void realmSet$isDownloading(boolean value);
    public boolean realmGet$isPreparing();
    public void realmSet$isPreparing(boolean value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
}
