/*
 * Comment records are stored in Realm with threaded replies, and each is reachable from the
 * lectures that list it. A local random UUID is the primary key, while uid holds the separate
 * numeric id that getComment searches on. Deletion is soft: flagged replies stay in the list but
 * are left out by hasReplies and getRepliesCount. update merges a response into a stored comment
 * and marks it synchronized.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.UUID;

public class Comment extends RealmObject {

    /**
     * Matches the numeric uid field, not the UUID primary key, and returns null when nothing
     * matches.
     */
    public static Comment getComment(Realm realm, int uid) {
        return realm.where(Comment.class).equalTo("uid", uid).findFirst();
    }

    /**
     * Generated locally in the constructor, so a comment has a key before any uid is assigned.
     */
    @Required
    @PrimaryKey
    private String id;

    @SerializedName("uid")
    private int uid;

    @Expose
    @SerializedName("createdAt")
    private long createdAt;

    @Expose
    @SerializedName("content")
    private String content;

    @SerializedName("replies")
    private RealmList<Comment> replies;

    @SerializedName("authorUid")
    private String authorUid;

    @SerializedName("authorNames")
    private String authorNames;

    /**
     * Has no JSON name, so only setCreatedAtFormated or update fills it.
     */
    private String createdAtFormated;

    private boolean isExpanded;

    private boolean isSynchronized;

    private boolean forDeletion;

    /**
     * Realm fills this backlink with every Lecture whose "comments" list holds this comment, and
     * the constructor sets it to null only to satisfy final.
     */
    @LinkingObjects("comments")
    private final RealmResults<Lecture> lectures;

    public Comment() {
        id = UUID.randomUUID().toString();
        replies = new RealmList<>();
        lectures = null;
    }

    public String getAuthorNames() {
        return authorNames;
    }

    public void setAuthorNames(String authorNames) {
        this.authorNames = authorNames;
    }

    public String getCreatedAtFormated() {
        return createdAtFormated;
    }

    public void setCreatedAtFormated(String createdAtFormated) {
        this.createdAtFormated = createdAtFormated;
    }

    public String getId() {
        return id;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public boolean isSynchronized() {
        return isSynchronized;
    }

    public void setSynchronized(boolean aSynchronized) {
        isSynchronized = aSynchronized;
    }

    public RealmList<Comment> getReplies() {
        return replies;
    }

    /**
     * Counts only replies not flagged for deletion: with three replies and one flagged, the result
     * is 2.
     */
    public int getRepliesCount() {
        if (hasReplies()) {
            int count = 0;
            for (Comment reply : replies) {
                if (!reply.isForDeletion()) {
                    count++;
                }
            }

            return count;
        }
        return 0;
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public void setAuthorUid(String authorUid) {
        this.authorUid = authorUid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * True as soon as one reply is not flagged for deletion, and false for a null list, an empty
     * list or all replies flagged.
     */
    public boolean hasReplies() {
        if (replies != null && !replies.isEmpty()) {
            for (Comment reply : replies) {
                if (!reply.isForDeletion()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Zero or null in the incoming comment counts as absent and keeps the current value, so a
     * partial response cannot blank out existing fields. Any call ends by marking the comment
     * synchronized.
     */
    public void update(Comment comment) {
        if (comment.getUid() != 0) {
            setUid(comment.getUid());
        }

        if (comment.getCreatedAt() != 0) {
            setCreatedAt(comment.getCreatedAt());
        }

        if (comment.getContent() != null) {
            setContent(comment.getContent());
        }

        if (comment.getCreatedAtFormated() != null) {
            setCreatedAtFormated(comment.getCreatedAtFormated());
        }

        setSynchronized(true);
    }

    public boolean isForDeletion() {
        return forDeletion;
    }

    public void setForDeletion(boolean forDeletion) {
        this.forDeletion = forDeletion;
    }

    /**
     * First linked lecture, or null when no lecture lists this comment.
     */
    public Lecture getLecture() {
        return lectures != null && !lectures.isEmpty() ? lectures.first() : null;
    }
}
