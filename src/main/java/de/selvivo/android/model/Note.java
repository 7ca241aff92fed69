/*
 * Represents a user's note on a lecture, stored in Realm and exchanged as JSON. It holds a local
 * UUID primary key, a server uid, content, time, position, timestamps and the flags
 * isSynchronized, forDeletion and isExpanded. The lectures whose notes list contains the note are
 * found through a Realm backlink, and getLecture returns the first of them. The static update
 * looks up the stored note by its local id and merges server data into it inside a transaction, or
 * inserts the given note when none exists; both paths mark the result synchronized.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.de_selvivo_android_model_NoteRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

public class Note extends RealmObject implements de_selvivo_android_model_NoteRealmProxyInterface {

    @PrimaryKey
    private String id;

    /**
     * Server-side id, where 0 means not assigned; the instance update treats 0 as no value and
     * skips it.
     */
    @SerializedName("uid")
    private int uid;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("time")
    private String time;

    @Expose
    @SerializedName("position")
    private int position;

    @Expose
    @SerializedName("createdAt")
    private long createdAt;

    /**
     * No Gson annotation and no public accessor; only the Realm accessors touch this field.
     */
    private long lastModifiedAt;

    @Expose
    @SerializedName("isRetrievalPractice")
    private Boolean isRetrievalPractice;

    private boolean isSynchronized;

    private boolean forDeletion;

    private boolean isExpanded;

    /**
     * Backlink results that Realm fills from every Lecture whose notes list contains this note.
     * They cannot be written, and on an unmanaged note they stay null.
     */
    @LinkingObjects("notes")
    private RealmResults<Lecture> lectures;

    public Note() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(UUID.randomUUID().toString());
        // An unmanaged note has no owning lectures, so the backlink starts as null and getLecture
        // returns null.
        realmSet$lectures(null);
    }


    public String getId() {
        return realmGet$id();
    }

    public int getUid() {
        return realmGet$uid();
    }

    public void setUid(int uid) {
        realmSet$uid(uid);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public long getCreatedAt() {
        return realmGet$createdAt();
    }

    public void setCreatedAt(long createdAt) {
        realmSet$createdAt(createdAt);
    }

    public boolean isSynchronized() {
        return realmGet$isSynchronized();
    }

    public void setSynchronized(boolean aSynchronized) {
        realmSet$isSynchronized(aSynchronized);
    }

    public boolean isForDeletion() {
        return realmGet$forDeletion();
    }

    public void setForDeletion(boolean forDeletion) {
        realmSet$forDeletion(forDeletion);
    }

    public String getTime() {
        return realmGet$time();
    }

    public void setTime(String time) {
        realmSet$time(time);
    }

    public int getPosition() {
        return realmGet$position();
    }

    public void setPosition(int position) {
        realmSet$position(position);
    }

    public boolean isExpanded() {
        return realmGet$isExpanded();
    }

    public void setExpanded(boolean expanded) {
        realmSet$isExpanded(expanded);
    }

    public Boolean isRetrievalPractice() {
        // Null counts as false, so the result is never null even though the return type is
        // Boolean.
        return realmGet$isRetrievalPractice() != null && realmGet$isRetrievalPractice();
    }

    public void setRetrievalPractice(Boolean retrievalPractice) {
        realmSet$isRetrievalPractice(retrievalPractice);
    }

    /**
     * When several lectures hold the note, only the first in the results is returned. The result
     * is null when none holds it or the note is unmanaged.
     */
    public Lecture getLecture() {
        if (realmGet$lectures() == null || realmGet$lectures().isEmpty())
            return null;

        return (Lecture) realmGet$lectures().first();
    }

    /**
     * Matches the local UUID id, not the server uid, and returns null when no note has it.
     */
    public static Note getNote(Realm realm, String id) {
        return realm.where(Note.class).equalTo("id", id).findFirst();
    }

    /**
     * Merges server values into this note. The uid is copied only when non-zero, and time and
     * content only when non-null, so missing fields keep local data. For example, a reply with uid
     * 42 and null content sets uid to 42 and keeps the text. Position, createdAt and every flag
     * except isSynchronized are left untouched. When this note is managed, the call must run
     * inside a write transaction.
     */
    public void update(Note newNote) {
        if (newNote.getUid() != 0)
            setUid(newNote.getUid());
        if (newNote.getTime() != null)
            setTime(newNote.getTime());
        if (newNote.getContent() != null)
            setContent(newNote.getContent());

        // Marks the note synchronized even when no field was copied.
        setSynchronized(true);
    }

    public static void update(String id, Note note) {
        // Opens its own default Realm and closes it after both transactions finish, so the caller
        // needs no open instance.
        try (Realm realm = Realm.getDefaultInstance()) {
            Note realmObject = Note.getNote(realm, id);
            // realmObject is managed, so update writes straight into the database;
            // copyToRealmOrUpdate then saves it again under its primary key.
            if (realmObject != null)
                realm.executeTransaction(transactionRealm -> {
                    realmObject.update(note);
                    transactionRealm.copyToRealmOrUpdate(realmObject);
                });
            else
                realm.executeTransaction(transactionRealm -> {
                    // updating with itself only marks the new note as synchronized
                    note.update(note);
                    // insertOrUpdate keys on the note's own id, which may differ from the id that
                    // was looked up. A row with that key is replaced, and otherwise one is added;
                    // the passed object stays unmanaged.
                    transactionRealm.insertOrUpdate(note);
                });
        }
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public long realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public boolean realmGet$forDeletion() {
        return forDeletion;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isExpanded() {
        return isExpanded;
    }

    @Override
    public Boolean realmGet$isRetrievalPractice() {
        return isRetrievalPractice;
    }

    @Override
    public boolean realmGet$isSynchronized() {
        return isSynchronized;
    }

    @Override
    public long realmGet$lastModifiedAt() {
        return lastModifiedAt;
    }

    public RealmResults realmGet$lectures() {
        return lectures;
    }

    @Override
    public int realmGet$position() {
        return position;
    }

    @Override
    public String realmGet$time() {
        return time;
    }

    @Override
    public int realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$createdAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$forDeletion(boolean forDeletion) {
        this.forDeletion = forDeletion;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    @Override
    public void realmSet$isRetrievalPractice(Boolean isRetrievalPractice) {
        this.isRetrievalPractice = isRetrievalPractice;
    }

    @Override
    public void realmSet$isSynchronized(boolean isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    @Override
    public void realmSet$lastModifiedAt(long lastModifiedAt) {
        this.lastModifiedAt = lastModifiedAt;
    }

    public void realmSet$lectures(RealmResults lectures) {
        this.lectures = lectures;
    }

    @Override
    public void realmSet$position(int position) {
        this.position = position;
    }

    @Override
    public void realmSet$time(String time) {
        this.time = time;
    }

    @Override
    public void realmSet$uid(int uid) {
        this.uid = uid;
    }
}
