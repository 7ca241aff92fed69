/*
 * Models a quiz question from JSON, with its answers and a Realm backlink to the lectures whose
 * questions list holds it. Helper methods look up answers by id or pick the correct ones.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;

import java.util.ArrayList;
import java.util.List;

public class Question extends RealmObject {

	@SerializedName("id")
	protected int questionId;

	/**
	 * Gson accepts either the "order" or the "orderNumber" key.
	 */
	@SerializedName(value = "order", alternate = "orderNumber")
	protected int orderNumber;

	@SerializedName("title")
	protected String title;

	@SerializedName("type")
	protected String type;

	@SerializedName("image")
	protected String image;

	@SerializedName("time")
	protected int time;

	@SerializedName("answers")
	protected RealmList<Answer2> answers;

	@SerializedName("isAnsweredInCurrentRun")
	protected boolean isAnsweredInCurrentRun;

	@SerializedName("userAnswerState")
	private int userAnswerState;

    @LinkingObjects("questions")
    private final RealmResults<Lecture> lectures;

	public Question() {
		answers = new RealmList<>();
		lectures = null;
	}

	/**
	 * Returns the first answer with that id, or null if none has it.
	 */
	public Answer2 getAnswerById(final int id) {
		for (Answer2 a : getAnswers()) {
			if (a.getId() == id) {
				return a;
			}
		}
		return null;
	}

	public RealmList<Answer2> getAnswers() {
		return answers;
	}

	/**
	 * Follows the order of the requested ids, not of the stored answers: with answers 1, 2, 3 and
	 * ids [3, 9, 1], the result is [answer 3, answer 1], and 9 is skipped. A repeated id adds the
	 * same answer twice. If nothing matches or the id list is empty, the result is null, not an
	 * empty list.
	 */
	public List<Answer2> getAnswersById(final List<Integer> indexes) {
		List<Answer2> toReturn = null;

		for (Integer index : indexes) {
			for (Answer2 answer : getAnswers()) {
				if (answer.getId() == index) {
					if (toReturn == null) {
						toReturn = new ArrayList<>();
					}
					toReturn.add(answer);
					break;
				}
			}
		}

		return toReturn;
	}

	/**
	 * The list is created on the first loop pass, so the result is null only when the question has
	 * no answers at all, and it is empty when none of them is correct.
	 */
	public List<Answer2> getCorrectAnswers() {
		List<Answer2> correctAnswers = null;
		for (Answer2 a : getAnswers()) {
			if (correctAnswers == null) {
				correctAnswers = new ArrayList<>();
			}
			if (a.isCorrect()) {
				correctAnswers.add(a);
			}
		}
		return correctAnswers;
	}

	public String getImage() {
		return image;
	}

	/**
	 * The first linked lecture, or null when no lecture holds this question or the object is not
	 * stored in Realm.
	 */
	public Lecture getLecture() {
		return lectures != null && !lectures.isEmpty() ? lectures.first() : null;
	}

	public int getOrderNumber() {
		return orderNumber;
	}

	public int getQuestionId() {
		return questionId;
	}

	public int getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public int getUserAnswerState() {
		return userAnswerState;
	}

	public void setUserAnswerState(final int userAnswerState) {
		this.userAnswerState = userAnswerState;
	}
}
