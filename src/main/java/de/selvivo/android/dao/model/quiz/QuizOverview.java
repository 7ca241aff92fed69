/*
 * Counts quiz results as correct, wrong and total, plus a parallel set of available counts. The
 * available counts are filled only from JSON, because nothing here writes them after parsing. The
 * update overloads add results from an answer-stats response, a single question or a question
 * list. The getters derive answered and open counts and the start and restart decisions from the
 * same counters.
 */
package de.selvivo.android.dao.model.quiz;

import com.google.gson.annotations.SerializedName;

import app.peldato.QuizAnswersResult;
import app.peldato.ListAppender;

import de.selvivo.android.model.Question;

import java.io.Serializable;
import java.util.List;

public class QuizOverview implements Serializable {
    private static final long serialVersionUID = 7586022625033590385L;

    /**
     * Accepts either "memorized" or "correct" as the JSON key, and the next field accepts "wrong"
     * or "due".
     */
    @SerializedName(value = "memorized", alternate = "correct")
    private int correct;
    @SerializedName(value = "wrong", alternate = "due")
    private int wrong;
    @SerializedName("all")
    private int all;
    @SerializedName("correctAvailable")
    private int correctAvailable;
    @SerializedName("wrongAvailable")
    private int wrongAvailable;
    @SerializedName("allAvailable")
    private int allAvailable;

    @Override
    public String toString() {
        return "QuizOverview{" +
                "correct=" + correct +
                ", wrong=" + wrong +
                ", all=" + all +
                ", correctAvailable=" + correctAvailable +
                ", wrongAvailable=" + wrongAvailable +
                ", allAvailable=" + allAvailable +
                '}';
    }

    /**
     * Adds each item's correct and wrong stats and skips any null result, data, items, stats or
     * value. The total is not raised here, so getOpen can drop below the true number of open
     * questions.
     */
    public void update(QuizAnswersResult answersResult) {
        if (null != answersResult) {
            if (answersResult.getData() != null && answersResult.getData().getItems() != null) {
                for (ListAppender listAppender : answersResult.getData().getItems()) {
                    if (listAppender.getStats() != null) {
                        if (listAppender.getStats().getCorrect() != null) correct += listAppender.getStats().getCorrect();
                        if (listAppender.getStats().getWrong() != null) wrong += listAppender.getStats().getWrong();
                    }
                }
            }
        }
    }

    /**
     * A null answer state throws a NullPointerException when the switch unboxes it. Every call
     * counts the question in the total.
     */
    public void update(QuizQuestion quizQuestion) {
        // answer state: 1 = correct, 0 = wrong, anything else counts as open
        switch (quizQuestion.getUserAnswerState()) {
            case 1:
                correct++;
                break;
            case 0:
                wrong++;
                break;
            default:
                break;
        }
        all++;
    }

    public void update(Question questions) {
        switch (questions.getUserAnswerState()) {
            case 1:
                correct++;
                break;
            case 0:
                wrong++;
                break;
            default:
                break;
        }
        all++;
    }

    /**
     * Applies the same rule as the single-question update to each entry. Without a default branch,
     * any other state still only raises the total.
     */
    public void update(List<Question> questions) {
        for (Question question : questions) {
            switch (question.getUserAnswerState()) {
                case 1:
                    correct++;
                    break;
                case 0:
                    wrong++;
                    break;
            }
            all++;
        }
    }

    public int getAll() {
        return all;
    }

    public int getAllAvailable() {
        return allAvailable;
    }

    public int getAnswered() {
        return correct + wrong;
    }

    public int getAnsweredAvailable() {
        return correctAvailable + wrongAvailable;
    }

    public int getCorrect() {
        return correct;
    }

    public int getCorrectAvailable() {
        return correctAvailable;
    }

    /**
     * Example: all 10, correct 4 and wrong 3 leave 3 open.
     */
    public int getOpen() {
        return all - correct - wrong;
    }

    public int getOpenAvailable() {
        return allAvailable - correctAvailable - wrongAvailable;
    }

    public int getWrong() {
        return wrong;
    }

    public int getWrongAvailable() {
        return wrongAvailable;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public void setWrong(int wrong) {
        this.wrong = wrong;
    }

    /**
     * True when every counted question is correct, which also holds when nothing has been counted
     * (0 == 0).
     */
    public boolean shouldRestartQuiz() {
        return getCorrect() == getAll();
    }

    /**
     * True while no question has been answered correctly or wrongly.
     */
    public boolean shouldStartQuiz() {
        return getAnswered() == 0;
    }
}
