/*
 * Holds an assignment's progress as Gson reads it: a percentage and a status string. The
 * percentage is a boxed Integer, so an absent key leaves null, not 0.
 */
package de.selvivo.android.dao.model.assignments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Progress implements Serializable {

    @Expose
    @SerializedName("percentage")
    private Integer percentage;

    @Expose
    @SerializedName("status")
    private String status;

    public Integer getPercentage() {
        return percentage;
    }

    public String getStatus() {
        return status;
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
