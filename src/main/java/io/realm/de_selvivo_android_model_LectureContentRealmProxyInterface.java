/*
 * Declares the accessor pairs for LectureContent's id, type and Media list that the LectureContent
 * proxy implements against its row.
 */
package io.realm;

import de.selvivo.android.model.Media;

public interface de_selvivo_android_model_LectureContentRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public RealmList<Media> realmGet$lectureMedia();
    public void realmSet$lectureMedia(RealmList<Media> value);
}
