/*
 * Carries three optional counts from JSON: questions, topic reviews and videos. Each is a boxed
 * Integer, so an absent key stays null instead of becoming zero. Every public getter and setter
 * delegates to the matching realmGet$ or realmSet$ accessor, which keeps them working on managed
 * instances where Realm overrides those accessors. The class has no primary key, so each stored
 * instance is its own row.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.de_selvivo_android_model_FreeCountRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class FreeCount extends RealmObject implements de_selvivo_android_model_FreeCountRealmProxyInterface {

    /**
     * The proxy context must be injected before any accessor is used on a managed instance.
     */
    public FreeCount() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @SerializedName(value = "questions")
    private Integer questions;

    @SerializedName(value = "topic_reviews")
    private Integer topicReviews;

    @SerializedName(value = "videos")
    private Integer videos;

    /**
     * Callers must check for null before unboxing; a missing JSON key yields null here, and
     * assigning it to an int would throw.
     */
    public Integer getQuestions() {
        return realmGet$questions();
    }

    public void setQuestions(Integer questions) {
        realmSet$questions(questions);
    }

    public Integer getTopicReviews() {
        return realmGet$topicReviews();
    }

    public void setTopicReviews(Integer topicReviews) {
        realmSet$topicReviews(topicReviews);
    }

    public Integer getVideos() {
        return realmGet$videos();
    }

    public void setVideos(Integer videos) {
        realmSet$videos(videos);
    }

    @Override
    public Integer realmGet$questions() {
        return questions;
    }

    @Override
    public Integer realmGet$topicReviews() {
        return topicReviews;
    }

    @Override
    public Integer realmGet$videos() {
        return videos;
    }

    @Override
    public void realmSet$questions(Integer questions) {
        this.questions = questions;
    }

    @Override
    public void realmSet$topicReviews(Integer topicReviews) {
        this.topicReviews = topicReviews;
    }

    @Override
    public void realmSet$videos(Integer videos) {
        this.videos = videos;
    }
}
