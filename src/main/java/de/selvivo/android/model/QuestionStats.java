/*
 * Holds answer totals and percentages read from JSON and stored in Realm, with a random UUID id
 * per instance.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.util.UUID;

public class QuestionStats extends RealmObject {

    private String id;

    @SerializedName("all")
    private int all;
    @SerializedName("correct")
    private int correct;
    /**
     * Percentages are kept exactly as received, never derived from the counts.
     */
    @SerializedName("percentCorrect")
    private int percentCorrect;
    @SerializedName("wrong")
    private int wrong;
    @SerializedName("percentWrong")
    private int percentWrong;
    @SerializedName("percentAnswered")
    private int percentAnswered;

    public QuestionStats() {
        id = UUID.randomUUID().toString();
    }

    public int getCorrect() {
        return correct;
    }

    public int getPercentCorrect() {
        return percentCorrect;
    }

    public int getPercentWrong() {
        return percentWrong;
    }

    public int getWrong() {
        return wrong;
    }

    /**
     * These setters change only the counts; the percentage fields are not recalculated, so after
     * setCorrect or setWrong they can disagree with the counts.
     */
    public void setAll(final int all) {
        this.all = all;
    }

    public void setCorrect(final int correct) {
        this.correct = correct;
    }

    public void setWrong(final int wrong) {
        this.wrong = wrong;
    }
}
