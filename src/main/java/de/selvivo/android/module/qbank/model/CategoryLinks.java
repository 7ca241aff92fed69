/*
 * Gson model that pairs a slug with content, a url and a single CategoryItem.Link. Content, links
 * and url have getters, and each returns null when its key is missing.
 */
package de.selvivo.android.module.qbank.model;

import com.google.gson.annotations.SerializedName;

public final class CategoryLinks {
    @SerializedName("slug")
    private String slug;

    @SerializedName("links")
    private CategoryItem.Link links;

    @SerializedName("content")
    private String content;

    @SerializedName("url")
    private String url;

    public final String getContent() {
        return this.content;
    }

    public final CategoryItem.Link getLinks() {
        return this.links;
    }

    public final String getUrl() {
        return this.url;
    }
}
