/*
 * Realm record holding three counts read from JSON keys videos, questions and topic_reviews.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ContentCount extends RealmObject {

    /**
     * Each count starts at 0, so a key absent from JSON stays zero when Gson builds the object
     * through the no-arg constructor.
     */
    @SerializedName("videos")
    private int videos = 0;

    @SerializedName("questions")
    private int questions = 0;

    @SerializedName("topic_reviews")
    private int topicReviews = 0;

    public int getVideos() {

        return videos;
    }

    public void setVideos(int videos) {
        this.videos = videos;
    }

    public int getQuestions() {
        return questions;
    }

    public void setQuestions(int questions) {
        this.questions = questions;
    }

    public int getTopicReviews() {
        return topicReviews;
    }

    public void setTopicReviews(int topicReviews) {
        this.topicReviews = topicReviews;
    }

}
