package de.selvivo.android.model;

import io.realm.RealmObject;

/**
 * Subtitle track of a lecture in one language. localUri is set once the file is downloaded.
 */
public class Caption extends RealmObject {

    private String languageCode;

    private String url;

    private String localUri;

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }
}
