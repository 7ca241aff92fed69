/*
 * Records a user's progress on a lecture: the lecture's uid, two integer counters named time and
 * second, and a user id. It is stored in Realm under a random UUID primary key created in the
 * constructor. getLearnProgress finds a record by that primary key through a Realm query, so
 * callers must keep the generated id to load the record again. No lookup by lecture exists here.
 */
package de.selvivo.android.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.de_selvivo_android_model_LearnProgressRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

public class LearnProgress extends RealmObject implements de_selvivo_android_model_LearnProgressRealmProxyInterface {

    @PrimaryKey
    private String id;

    private String lectureUId;

    private int time;

    private int second;

    /**
     * userId is reachable only through the Realm accessors; no public getter or setter exists for
     * it.
     */
    private long userId;

    public LearnProgress() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(UUID.randomUUID().toString());
    }

    /**
     * Returns the first record whose primary key equals uid, or null when none matches; the
     * argument is compared with id, not with lectureUId. The result is managed by the given Realm
     * and is valid only while that instance is open on its thread.
     */
    public static LearnProgress getLearnProgress(Realm realm, String uid) {
        return realm.where(LearnProgress.class).equalTo("id", uid).findFirst();
    }

    public int getTime() {
        return realmGet$time();
    }

    public void setTime(int time) {
        realmSet$time(time);
    }

    public String getId() {
        return realmGet$id();
    }

    public int getSecond() {
        return realmGet$second();
    }

    public void setSecond(int second) {
        realmSet$second(second);
    }

    public String getLectureUId() {
        return realmGet$lectureUId();
    }

    public void setLectureUId(String id) {
        realmSet$lectureUId(id);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$lectureUId() {
        return lectureUId;
    }

    @Override
    public int realmGet$second() {
        return second;
    }

    @Override
    public int realmGet$time() {
        return time;
    }

    @Override
    public long realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$lectureUId(String lectureUId) {
        this.lectureUId = lectureUId;
    }

    @Override
    public void realmSet$second(int second) {
        this.second = second;
    }

    @Override
    public void realmSet$time(int time) {
        this.time = time;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }
}
