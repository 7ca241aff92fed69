package de.selvivo.android.dao.model.qbank;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One qbank (curriculum) as listed by the server, or the target handed to the qbank web view:
 * the id of a qbank or test, its title (or an attempt slug) and the address to open.
 */
public class QbankItem implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
