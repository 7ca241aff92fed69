/*
 * Holds course properties read from JSON by Gson. Each field is bound to a JSON key through
 * @SerializedName and starts at 0 or false. There are no setters, so values come only from
 * deserialization. courseId has no getter and is used only by equals, hashCode and toString.
 */
package de.selvivo.android.module.medicalcourse;

import com.google.gson.annotations.SerializedName;

public final class CourseProperties {

    @SerializedName("id")
    private int courseId = 0;
    @SerializedName("calculateWithQuestions")
    private boolean isCalculateWithQuestions = false;
    @SerializedName("lecturesDuration")
    private int lecturesDuration = 0;
    @SerializedName("questionsCount")
    private int questionsCount = 0;
    @SerializedName("contentProgress")
    private int contentProgress = 0;

    public final int getContentProgress() {
        return this.contentProgress;
    }

    public final int getLecturesDuration() {
        return this.lecturesDuration;
    }

    public final int getQuestionsCount() {
        return this.questionsCount;
    }

    public final boolean isCalculateWithQuestions() {
        return this.isCalculateWithQuestions;
    }

    @Override
    public final int hashCode() {
        // Combines all five fields in declaration order with the usual multiply-by-31 chain, and
        // wraps on overflow. Example: id 1, true, duration 2, count 3, progress 4 gives
        // 1*31+1231=1262. Next, (1262*31+2)*31=1212844. Finally, 4+(1212844+3)*31=37598261.
        int result = Integer.hashCode(this.courseId) * 31 + Boolean.hashCode(this.isCalculateWithQuestions);
        result = (result * 31 + this.lecturesDuration) * 31;
        return Integer.hashCode(this.contentProgress) + (result + this.questionsCount) * 31;
    }

    @Override
    public final String toString() {
        int id = this.courseId;
        boolean calculateWithQuestions = this.isCalculateWithQuestions;
        int duration = this.lecturesDuration;
        int count = this.questionsCount;
        int progress = this.contentProgress;
        // Produces for example "CourseProperties(id=1, isCalculateWithQuestions=true,
        // lecturesDuration=2, questionsCount=3, contentProgress=4)". These labels are the field
        // names, not the JSON keys.
        StringBuilder sb = new StringBuilder("CourseProperties(id=");
        sb.append(id);
        sb.append(", isCalculateWithQuestions=");
        sb.append(calculateWithQuestions);
        sb.append(", lecturesDuration=");
        sb.append(duration).append(", questionsCount=").append(count).append(", contentProgress=");
        return sb.append(progress).append(")").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof check also rejects null. Because the class is final, equality stays
        // symmetric.
        if (!(obj instanceof CourseProperties)) {
            return false;
        }
        CourseProperties courseProperties = (CourseProperties) obj;
        return this.courseId == courseProperties.courseId && this.isCalculateWithQuestions == courseProperties.isCalculateWithQuestions && this.lecturesDuration == courseProperties.lecturesDuration && this.questionsCount == courseProperties.questionsCount && this.contentProgress == courseProperties.contentProgress;
    }
}
