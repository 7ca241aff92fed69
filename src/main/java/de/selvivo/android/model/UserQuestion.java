/*
 * Answer record for one question, kept in Realm and serialised by Gson, storing confidence as a
 * one-letter code mapped from an int.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class UserQuestion extends RealmObject {
    @SerializedName("id")
    @Expose
    private Integer questionId;

    @Expose
    private RealmList<Integer> answers;

    @Expose
    @SerializedName("confidenceLevel")
    private String confidenceLevel;

    @Expose
    private Integer time;

    private long userQuestionDataId;

    public UserQuestion() {
        // Default "e", the same code that level 1 sets.
        this.confidenceLevel = "e";
    }

    //region Setters

    public void setAnswers(RealmList<Integer> answers) {
        this.answers = answers;
    }

    /**
     * @param confidenceLevel 0 - 2
     */
    public void setConfidenceLevel(int confidenceLevel) {
        String value = null;

        // 0 gives "h", 1 gives "e", 2 gives "n"; any other number, e.g. 5 or -1, leaves value
        // null.
        switch (confidenceLevel) {
            case 0:
                value = "h";
                break;
            case 1:
                value = "e";
                break;
            case 2:
                value = "n";
                break;
        }

        // So an out-of-range level keeps the previous code instead of clearing it.
        if (value != null) {
            this.confidenceLevel = value;
        }
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    //endregion
}
