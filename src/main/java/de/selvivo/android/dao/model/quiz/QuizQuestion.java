/*
 * Holds one quiz question built from the Question model. Each Answer2 becomes an immutable Answer,
 * and the user's answer state stays mutable so the quiz can record a result after construction.
 * The lookup methods find answers by id and collect the correct ones. Note that they return null,
 * not an empty list, when they collect nothing. The type text decides between single and multiple
 * choice through the two constants.
 */
package de.selvivo.android.dao.model.quiz;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import de.selvivo.android.model.Answer2;
import de.selvivo.android.model.Question;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuizQuestion implements Serializable {
    private static final long serialVersionUID = -60277291991811887L;

    /**
     * These values are compared with the question's type text by isMultipleChoice and
     * isSingleChoice.
     */
    public static final String TYPE_SINGLE_CHOICE = "singleChoice";
    public static final String TYPE_MULTIPLE_CHOICE = "multipleChoice";

    @SerializedName("id")
    private final int id;
    /**
     * Nullable: set only when the source question has a lecture.
     */
    @SerializedName("lectureId")
    private Integer lectureId;
    @SerializedName("title")
    private final String title;
    @SerializedName("image")
    private final String image;
    @SerializedName("type")
    private final String type; //multipleChoice or singleChoice
    @SerializedName("orderNumber")
    protected int orderNumber;

    @SerializedName("answers")
    private final List<Answer> answers;

    @SerializedName("userAnswerState")
    private Integer userAnswerState;

    /**
     * The source question's answer list must not be null. Each answer is converted in the same
     * order.
     */
    public QuizQuestion(Question question) {
        this.id = question.getQuestionId();
        if (null != question.getLecture()) this.lectureId = question.getLecture().getUidLong();
        this.title = question.getTitle();
        this.image = question.getImage();
        this.type = question.getType();
        this.orderNumber = question.getOrderNumber();
        this.answers = new ArrayList<>();
        this.userAnswerState = question.getUserAnswerState();

        for (Answer2 answer : question.getAnswers()) {
            this.answers.add(new Answer(answer));
        }
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public static String getTypeMultipleChoice() {
        return TYPE_MULTIPLE_CHOICE;
    }

    public static String getTypeSingleChoice() {
        return TYPE_SINGLE_CHOICE;
    }

    /**
     * Returns the first answer with the given id, or null when none matches.
     */
    public Answer getAnswerById(int id) {
        for (Answer answer : getAnswers()) {
            if (answer.getId() == id) {
                return answer;
            }
        }
        return null;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    /**
     * The result follows the order of the requested ids, and a repeated id adds the same answer
     * again. No match, or an empty id list, gives null instead of an empty list. A null id throws
     * when it is unboxed for the comparison.
     */
    public List<Answer> getAnswersById(List<Integer> ids) {
        List<Answer> answerList = null;
        for (Integer answerId : ids) {
            for (Answer answer : getAnswers()) {
                if (answer.getId() == answerId) {
                    if (answerList == null) {
                        answerList = new ArrayList<>();
                    }
                    answerList.add(answer);
                    break;
                }
            }
        }
        return answerList;
    }

    /**
     * The list is created on the first answer, so a question with no answers gives null. One whose
     * answers are all wrong gives an empty list.
     */
    public List<Answer> getCorrectAnswers() {
        List<Answer> answerList = null;
        for (Answer answer : getAnswers()) {
            if (null == answerList) {
                answerList = new ArrayList<>();
            }
            if (answer.isCorrect()) {
                answerList.add(answer);
            }
        }
        return answerList;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Integer getLectureId() {
        return lectureId;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public Integer getUserAnswerState() {
        return userAnswerState;
    }

    public boolean isMultipleChoice() {
        // TextUtils.equals treats a null type as unequal instead of throwing.
        return TextUtils.equals(TYPE_MULTIPLE_CHOICE, type);
    }

    public boolean isSingleChoice() {
        return TextUtils.equals(TYPE_SINGLE_CHOICE, type);
    }

    public void setUserAnswerState(Integer userAnswerState) {
        this.userAnswerState = userAnswerState;
    }
}
