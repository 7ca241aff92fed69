/*
 * Plain Gson object for a university, not a Realm record; uid reads from JSON "uid" or "id", and
 * only the image URL, name and info have getters.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

public final class University {
    @SerializedName(alternate = {"id"}, value = "uid")
    private String uid;

    @SerializedName("name")
    private String name;

    @SerializedName("universityInfo")
    private String universityInfo;

    @SerializedName("imageUrl")
    private String imageUrl;

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getName() {
        return name;
    }

    public final String getUniversityInfo() {
        return universityInfo;
    }
}
