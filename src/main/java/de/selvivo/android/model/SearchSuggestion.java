/*
 * Stores a suggestion string; the text itself is its unique Realm key.
 */
package de.selvivo.android.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SearchSuggestion extends RealmObject {

    @PrimaryKey
    private String suggestion;

}
