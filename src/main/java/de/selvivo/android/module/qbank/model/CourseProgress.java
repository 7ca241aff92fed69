/*
 * Gson model of progress figures for a course or category. It holds state flags (completed, in
 * progress, started, passed, manual completion) and item counts for videos, lectures, questions,
 * answers, final exams, instructions and SCORM packages. It also holds ready-made percentages.
 * Nothing is computed here: every getter returns the parsed value unchanged, so paired counts such
 * as watchedCount and videosCount are not checked against each other. Missing keys leave counts at
 * 0 and flags at false.
 */
package de.selvivo.android.module.qbank.model;

import com.google.gson.annotations.SerializedName;

import de.selvivo.android.model.FinishDefinition;

public final class CourseProgress {
    @SerializedName("completed")
    private boolean completed;

    @SerializedName("in_progress")
    private boolean inProgress;

    @SerializedName("has_started")
    private boolean hasStarted;

    @SerializedName("has_passed")
    private boolean hasPassed;

    /**
     * This is initialised so that, when Gson builds the object through the implicit no-argument
     * constructor and the JSON omits finish_definition, the field stays non-null. An explicit JSON
     * null still replaces it.
     */
    @SerializedName("finish_definition")
    private FinishDefinition finishDefinition = new FinishDefinition();

    @SerializedName("incorrect")
    private int incorrect;

    @SerializedName("videos_duration")
    private int videosDuration;

    @SerializedName("watched_count")
    private int watchedCount;

    @SerializedName("concept_page_count")
    private int conceptPageCount;

    @SerializedName("videos_count")
    private int videosCount;

    @SerializedName("questions_count")
    private int questionsCount;

    @SerializedName("lectures_count")
    private int lecturesCount;

    @SerializedName("finished_count")
    private int finishedCount;

    @SerializedName("correct_answers_count")
    private int correctAnswersCount;

    @SerializedName("answers_count")
    private int answersCount;

    /**
     * Percentages are plain ints read as given. Gson rejects a fractional value such as 12.5 with
     * a parse error, but accepts 12.0 as 12.
     */
    @SerializedName("percent")
    private int percent;

    @SerializedName("percentWrong")
    private int percentWrong;

    @SerializedName("percentAnswered")
    private int percentAnswered;

    @SerializedName("percentCorrect")
    private int percentCorrect;

    @SerializedName("all")
    private int all;

    @SerializedName("wrong")
    private int wrong;

    @SerializedName("correct")
    private int correct;

    @SerializedName("content_type")
    private int contentType;

    @SerializedName("score")
    private int score;

    /**
     * Final exams arrive as a total and a completed count. Any ratio, such as 2 of 5, is left to
     * the caller, and a total of 0 must be checked before dividing.
     */
    @SerializedName("total_final_exams_count")
    private int totalFinalExamsCount;

    @SerializedName("completed_final_exams_count")
    private int completedFinalExamsCount;

    @SerializedName("is_manual_complete")
    private boolean manualComplete;

    @SerializedName("total_instructions_count")
    private int totalInstructionsCount;

    @SerializedName("completed_instructions_count")
    private int completedInstructionsCount;

    @SerializedName("scorm_package_count")
    private int scormPackageCount;

    @SerializedName("scorm_package_finished_count")
    private int scormPackageFinishedCount;

    /**
     * Read from is_manual_complete and reported separately from completed; this class never
     * combines the two.
     */
    public final boolean isManualComplete() {
        return this.manualComplete;
    }

    public final int getAll() {
        return this.all;
    }

    public final int getAnswersCount() {
        return this.answersCount;
    }

    public final int getCompletedFinalExamsCount() {
        return this.completedFinalExamsCount;
    }

    public final int getCompletedInstructionsCount() {
        return this.completedInstructionsCount;
    }

    public final int getConceptPageCount() {
        return this.conceptPageCount;
    }

    public final int getContentType() {
        return this.contentType;
    }

    public final int getCorrect() {
        return this.correct;
    }

    public final int getFinishedCount() {
        return this.finishedCount;
    }

    public final int getIncorrect() {
        return this.incorrect;
    }

    public final int getLecturesCount() {
        return this.lecturesCount;
    }

    public final int getPercent() {
        return this.percent;
    }

    public final int getPercentAnswered() {
        return this.percentAnswered;
    }

    public final int getPercentCorrect() {
        return this.percentCorrect;
    }

    public final int getQuestionsCount() {
        return this.questionsCount;
    }

    public final int getScormPackageCount() {
        return this.scormPackageCount;
    }

    public final int getScormPackageFinishedCount() {
        return this.scormPackageFinishedCount;
    }

    public final int getTotalFinalExamsCount() {
        return this.totalFinalExamsCount;
    }

    public final int getTotalInstructionsCount() {
        return this.totalInstructionsCount;
    }

    public final int getVideosCount() {
        return this.videosCount;
    }

    public final int getVideosDuration() {
        return this.videosDuration;
    }

    public final int getWatchedCount() {
        return this.watchedCount;
    }

    public final int getWrong() {
        return this.wrong;
    }

    /**
     * These four flags are independent fields. Nothing here keeps them consistent, so completed
     * and in_progress can both be true if the JSON says so.
     */
    public final boolean hasPassed() {
        return this.hasPassed;
    }

    public final boolean hasStarted() {
        return this.hasStarted;
    }

    public final boolean isCompleted() {
        return this.completed;
    }

    public final boolean isInProgress() {
        return this.inProgress;
    }
}
