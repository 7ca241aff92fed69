/*
 * Links the three exam states to the string codes used in stored and received data.
 */
package de.selvivo.android.model;

public enum ExamState {
	NON_COMPLETED("not-completed"),
	COMPLETED("passed"),
	FAILED("failed");

	/**
	 * Matches ignoring case, so "PASSED" gives COMPLETED; a null or unknown code returns null.
	 */
	public static ExamState valueFor(final String code) {
		for (ExamState e : values()) {
			if (e.code.equalsIgnoreCase(code)) {
				return e;
			}
		}
		return null;
	}

	private final String code;

	ExamState(final String code) {
		this.code = code;
	}

	public String getExamStateCode() {
		return code;
	}
}
