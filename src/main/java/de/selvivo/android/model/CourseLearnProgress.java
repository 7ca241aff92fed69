/*
 * Realm record for a course's learning progress, read from JSON: a value, answered and total
 * question counts, an image as a URL string or raw bytes, an exam state, and separate video,
 * videoQuiz and quiz figures as doubles. Its primary key is a random UUID set in the constructor.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.UUID;

public class CourseLearnProgress extends RealmObject {

    @Required
    @PrimaryKey
    private String id;

    @SerializedName("value")
    private int value;

    @SerializedName("answeredQuestions")
    private int answeredQuestions;

    /**
     * Stored by Realm as binary data.
     */
    @SerializedName("learnProgressImage")
    private byte[] learnProgressImage;

    @SerializedName("totalQuestions")
    private int totalQuestions;

    @SerializedName("image")
    private String image;

    @SerializedName("examState")
    private String examState;
    @SerializedName("video")
    private double video;
    @SerializedName("videoQuiz")
    private double videoQuiz;
    @SerializedName("quiz")
    private double quiz;

    public CourseLearnProgress() {
        this.id = UUID.randomUUID().toString();
    }

}
