package de.selvivo.android.model;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * Answers given in a quiz or exam, sent as {"questions": [...]} and kept in Realm until sent. id is
 * a random local key; isExam and courseNormalizedTitle only choose the endpoint.
 */
public class QuizAnswersPostData extends RealmObject {

    @PrimaryKey
    private String id;

    private boolean isExam;

    private String courseNormalizedTitle;

    @Expose
    private RealmList<UserQuestion> questions;

    public QuizAnswersPostData() {
        id = UUID.randomUUID().toString();
    }

    public String getId() {
        return id;
    }

    public String getCourseNormalizedTitle() {
        return courseNormalizedTitle;
    }

    public boolean isExam() {
        return isExam;
    }

    public void setCourseNormalizedTitle(String courseNormalizedTitle) {
        this.courseNormalizedTitle = courseNormalizedTitle;
    }

    public void setExam(boolean exam) {
        isExam = exam;
    }

    public void setQuestions(RealmList<UserQuestion> questions) {
        this.questions = questions;
    }
}
