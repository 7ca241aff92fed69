/*
 * Models one assignment from the list response and builds the subline shown under it.
 * getFormattedSublineTextVideo picks its text by the type of the first content entry. The default
 * is a duration-and-video-count line. The four question-bank or exam types get a question count
 * instead, and SCORM packages get a fixed interactive-module label. It reads meta and content, so
 * both must be set and content must be non-empty before it is called.
 */
package de.selvivo.android.dao.model.assignments;

import app.util.AppUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.content.Context;
import android.text.TextUtils;

import de.selvivo.android.app.core.data.lobby.AssignmentContent;
import de.selvivo.android.dao.model.courses.CourseType;
import de.selvivo.android.hew.R;
import de.selvivo.android.model.Exam;

import java.io.Serializable;
import java.util.List;

public class Item implements Serializable {

    @Expose
    @SerializedName("assigner")
    private Assigner assigner;

    /**
     * Only the first entry is read by the subline logic. The list is null until Gson or setContent
     * fills it.
     */
    @Expose
    @SerializedName("content")
    private List<AssignmentContent> content = null;

    @Expose
    @SerializedName("due_date")
    private String dueDate;

    @Expose
    @SerializedName("editable")
    private boolean editable;

    @Expose
    @SerializedName(value = "exam")
    private Exam exam;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("is_mandatory")
    private boolean isMandatory;

    @Expose
    @SerializedName("meta")
    private Meta meta;

    @Expose
    @SerializedName("progress")
    private Progress progress;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * A primitive, so a key missing from the JSON leaves 0, just as editable and is_mandatory
     * leave false.
     */
    @Expose
    @SerializedName("user_assignment_id")
    private int userAssignmentId;

    /**
     * Each later step overrides the earlier one, so the SCORM check wins over the question check,
     * which wins over the default. For example, a first entry of type "qbank_exam" with 12
     * questions yields the number_of_questions plural for 12, formatted with 12.
     */
    public String getFormattedSublineTextVideo(Context context) {
        // The default text, for example "1h 5m / 3 videos", is built only for types whose text the
        // question count below does not replace. The videos count is unboxed for the plural
        // lookup, so a null count throws here.
        String subline = isQuestionContent() ? null : new StringBuilder(AppUtils.formatLocalizedDuration(context,
                getMeta().getTotalDuration())).append(" / ").append(String.format(context.getResources()
                .getQuantityString(R.plurals.number_of_videos, getMeta().getVideosCount()), getMeta()
                .getVideosCount()))
                .toString();

        // The count comes from the first content entry alone and is not summed over the list.
        subline = isQuestionContent() ? String.format(context.getResources()
                .getQuantityString(R.plurals.number_of_questions, content.get(0)
                        .getQuestionsCount()), content.get(0)
                .getQuestionsCount()) : subline;

        // Runs last, so its label replaces whichever text the earlier steps chose.
        subline = TextUtils.equals(content.get(0)
                .getType(), CourseType.SCORM_PACKAGE.getValue()) ? context.getString(R.string
                .label_interactive_module) : subline;

        return subline;
    }

    /**
     * True when the first content entry has one of four question-based types. TextUtils.equals
     * returns false when only one side is null, so a null type counts as non-question.
     */
    private boolean isQuestionContent() {
        CharSequence type = content.get(0).getType();
        return TextUtils.equals(type, "qbank_test") || TextUtils.equals(type, "qbank_exam")
                || TextUtils.equals(type, "proctored_exam") || TextUtils.equals(type, "secure_qbank_exam");
    }

    public Assigner getAssigner() {
        return assigner;
    }

    public List<AssignmentContent> getContent() {
        return content;
    }

    public String getDueDate() {
        return dueDate;
    }

    public Exam getExam() {
        return exam;
    }

    public String getId() {
        return id;
    }

    public Meta getMeta() {
        return meta;
    }

    public Progress getProgress() {
        return progress;
    }

    public String getTitle() {
        return title;
    }

    public int getUserAssignmentId() {
        return userAssignmentId;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public void setAssigner(Assigner assigner) {
        this.assigner = assigner;
    }

    public void setContent(List<AssignmentContent> content) {
        this.content = content;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setExam(Exam exam) {
        this.exam = exam;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserAssignmentId(int userAssignmentId) {
        this.userAssignmentId = userAssignmentId;
    }

}
