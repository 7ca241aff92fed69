package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * Plain Gson holder, not stored in Realm. The logo value is parsed but never read here.
 */
public final class CourseLogos {

    @SerializedName("logo")
    private String logo;

    @SerializedName("large")
    private String large;

    public final String getLarge() {
        return large;
    }
}
