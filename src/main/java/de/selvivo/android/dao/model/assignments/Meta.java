/*
 * Holds the total duration and video count Gson reads for an assignment's meta block. Both are
 * boxed Integers, so a key absent from the JSON leaves null rather than 0, and callers that unbox
 * must handle that.
 */
package de.selvivo.android.dao.model.assignments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Meta implements Serializable {

    @Expose
    @SerializedName("total_duration")
    private Integer totalDuration;

    @Expose
    @SerializedName("videos_count")
    private Integer videosCount;

    public Integer getTotalDuration() {
        return totalDuration;
    }

    public Integer getVideosCount() {
        return videosCount;
    }

    public void setTotalDuration(Integer totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setVideosCount(Integer videosCount) {
        this.videosCount = videosCount;
    }

}
