/*
 * Holds the language and the entity list that Gson reads from the phrase analysis reply, which
 * Phrase.getPhrasesFromScanResponse turns into keywords. The entity list stays null when its key
 * is absent, a case that method checks before reading it.
 */
package de.selvivo.android.dao.model.bookmatcher;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PhrasesResponse implements Serializable {

    private static final long serialVersionUID = 2892506782804912960L;

    @Expose
    @SerializedName("language")
    private String language;

    @Expose
    @SerializedName("entities")
    private List<Entity> entities = null;

    public List<Entity> getEntities() {
        return entities;
    }

    public String getLanguage() {
        return language;
    }

    public void setEntities(List<Entity> entities) {
        this.entities = entities;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
