/*
 * Gson model for exam data: a due date string, id, status, state and progress value. The status
 * field starts as a non-null string so that a missing status key does not leave it null, while
 * dueDate is null in that case.
 */
package de.selvivo.android.module.qbank.model;

import com.google.gson.annotations.SerializedName;

public final class ExamInfo {

    @SerializedName("due_date")
    private String dueDate;

    @SerializedName("id")
    private int id;

    @SerializedName("status")
    private String status = "";

    @SerializedName("exam_state")
    private int examState;

    @SerializedName("progress")
    private int progress;

    public final String getDueDate() {
        return this.dueDate;
    }

    public final int getId() {
        return this.id;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final String getStatus() {
        return this.status;
    }
}
