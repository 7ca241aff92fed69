/*
 * Holds an exam result read from JSON by Gson and stored with Realm: a raw state code string plus
 * a score percentage and a threshold. The code is kept as received, and getExamState converts it
 * through ExamState.valueFor on each call, so a null or unmatched code gives null. The constructor
 * gives each instance a random UUID id.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;
import java.util.UUID;

public class Exam extends RealmObject implements Serializable {

	private String id;

	@SerializedName("state")
	private String examState;

	@SerializedName("percentage")
	protected int percentage;

	@SerializedName("percentageThreshold")
	protected int percentageThreshold;

	public Exam() {
		id = UUID.randomUUID().toString();
	}

	public ExamState getExamState() {
		return examState != null ? ExamState.valueFor(examState) : null;
	}

	public int getPercentage() {
		return percentage;
	}

	public int getPercentageThreshold() {
		return percentageThreshold;
	}

	/**
	 * Stores the enum's code, not its name, so COMPLETED is saved as "passed"; a null state throws
	 * when getExamStateCode is called on it.
	 */
	public void saveExamState(final ExamState state) {
		this.examState = state.getExamStateCode();
	}

	public void setExamState(final String examState) {
		this.examState = examState;
	}

	public void setPercentage(final int percentage) {
		this.percentage = percentage;
	}

	public void setPercentageThreshold(final int percentageThreshold) {
		this.percentageThreshold = percentageThreshold;
	}
}
