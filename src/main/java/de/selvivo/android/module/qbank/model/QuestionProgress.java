/*
 * Gson model holding an overall percent plus a list of CourseProgress details. When the keys are
 * missing, details is null and percent is 0.
 */
package de.selvivo.android.module.qbank.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class QuestionProgress {

    @SerializedName("percent")
    private int percent;

    @SerializedName("details")
    private List<CourseProgress> details;

    public final List<CourseProgress> getDetails() {
        return this.details;
    }

    public final int getPercent() {
        return this.percent;
    }
}
