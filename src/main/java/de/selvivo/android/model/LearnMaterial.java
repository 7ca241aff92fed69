/*
 * Describes a downloadable learning material, parsed from JSON and stored in Realm, with its name,
 * address, and a size split into a number and a unit. It also holds local download state.
 * isDownloading, isPreparing and uid have no serialized name, so Gson fills them only from JSON
 * keys spelled exactly like the fields, and the app sets the two flags through the setters.
 * getDownloadedMedia maps the material to a file path under the app's download directory and
 * creates the folder when it is missing.
 */
package de.selvivo.android.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import app.core2.FileUtils;

import io.realm.RealmObject;
import io.realm.de_selvivo_android_model_LearnMaterialRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.File;

public class LearnMaterial extends RealmObject implements de_selvivo_android_model_LearnMaterialRealmProxyInterface {

    @SerializedName("name")
    private String name;

    @SerializedName("downloadUrl")
    private String downloadUrl;

    @SerializedName("size")
    private double size;

    @SerializedName("sizeMetric")
    private String sizeMetric;

    private boolean isDownloading;

    private boolean isPreparing;

    private String uid;

    public LearnMaterial() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Joins directory, type, separator and learning-materials, then appends the material name. For
     * example, directory "/d/" and type "video" give "/d/video/learning-materials/<name>". The
     * type follows the directory with no separator between them, so the directory string must
     * already end in one. The returned file itself is not created or checked, and callers use
     * exists() to see whether it was downloaded.
     */
    public File getDownloadedMedia(Context context, String type) {
        String mediaName = getName();
        String directory = FileUtils.INSTANCE.getDownloadDirectory(context, "selvivo-final-downloads");
        String path = String.format("%s%s%s%s", directory, type, File.separator, "learning-materials");
        File dir = new File(path);
        Log.d("FileUtils", "dir:" + path);
        // Creates the whole folder tree the first time, so later writes into it have a parent. The
        // result of mkdirs is not checked here.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fullPath = String.format("%s%s%s", dir.getAbsoluteFile(), File.separator, mediaName);
        File file = new File(fullPath);
        Log.d("FileUtils", file.getAbsolutePath());
        return file;
    }

    public String getDownloadUrl() {
        return realmGet$downloadUrl();
    }

    public boolean isDownloading() {
        return realmGet$isDownloading();
    }

    public boolean isPreparing() {
        return realmGet$isPreparing();
    }

    public String getName() {
        return realmGet$name();
    }

    /**
     * The number carries no unit of its own; read getSizeMetric to know what it counts in.
     */
    public double getSize() {
        return realmGet$size();
    }

    public String getSizeMetric() {
        return realmGet$sizeMetric();
    }

    public void setDownloading(boolean downloading) {
        realmSet$isDownloading(downloading);
    }

    public void setPreparing(boolean preparing) {
        realmSet$isPreparing(preparing);
    }

    @Override
    public String realmGet$downloadUrl() {
        return downloadUrl;
    }

    @Override
    public boolean realmGet$isDownloading() {
        return isDownloading;
    }

    @Override
    public boolean realmGet$isPreparing() {
        return isPreparing;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public double realmGet$size() {
        return size;
    }

    @Override
    public String realmGet$sizeMetric() {
        return sizeMetric;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$downloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void realmSet$isDownloading(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    @Override
    public void realmSet$isPreparing(boolean isPreparing) {
        this.isPreparing = isPreparing;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$size(double size) {
        this.size = size;
    }

    @Override
    public void realmSet$sizeMetric(String sizeMetric) {
        this.sizeMetric = sizeMetric;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

}
