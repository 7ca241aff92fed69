package de.selvivo.android.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * Subtitle track of a lecture in one language. localUri is set once the file is downloaded.
 */
public class Caption extends RealmObject {

    // Lecture.updateNotNull stores captions with copyToRealmOrUpdate, which needs a primary key;
    // a fresh id per instance, so a re-fetched caption is a new row and the old ones are deleted.
    @PrimaryKey
    private String id = UUID.randomUUID().toString();

    private String languageCode;

    private String url;

    private String localUri;

    public String getLanguageCode() {
        return languageCode;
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
