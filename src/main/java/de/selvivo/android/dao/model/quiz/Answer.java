/*
 * Holds one immutable quiz answer: id, title, explanation and whether it is correct. Instances are
 * copied from the Answer2 model, and Gson can fill the final fields through reflection. It is
 * Serializable with a fixed version id, and toString lists all four fields for logging.
 */
package de.selvivo.android.dao.model.quiz;

import com.google.gson.annotations.SerializedName;

import de.selvivo.android.model.Answer2;

import java.io.Serializable;

public class Answer implements Serializable{
    /**
     * A fixed id keeps serialized answers readable as long as the field layout stays compatible.
     */
    private static final long serialVersionUID = -3527174636450894095L;

    @SerializedName("id")
    private final int id;
    @SerializedName("title")
    private final String title;
    @SerializedName("explanation")
    private final String explanation;
    @SerializedName("correct")
    private final boolean correct;

    @Override
    public String toString() {
        return "Answer{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", explanation='" + explanation + '\'' +
                ", correct=" + correct +
                '}';
    }

    public Answer(Answer2 answer) {
        this.id = answer.getId();
        this.correct = answer.isCorrect();
        this.title = answer.getTitle();
        this.explanation = answer.getExplanation();
    }

    public String getExplanation() {
        return explanation;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCorrect() {
        return correct;
    }
}
