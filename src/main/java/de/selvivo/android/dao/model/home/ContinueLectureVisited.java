/*
 * Reads the second at which playback resumes from the "resume_second" key of a JSON object.
 */
package de.selvivo.android.dao.model.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContinueLectureVisited implements Serializable {

    @SerializedName("resume_second")
    private int resumeSecond;
    public int getResumeSeconds() {
        return resumeSecond;
    }
}
