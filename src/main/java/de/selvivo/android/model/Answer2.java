/*
 * A Realm-stored answer option with an id, a title, an explanation and a correctness flag, all
 * exposed only through getters, so this class never writes them itself.
 */
package de.selvivo.android.model;

import io.realm.RealmObject;

/**
 * Stored answer option of a Question.
 */
public class Answer2 extends RealmObject {

    private int id;

    private String title;

    private String explanation;

    private boolean correct;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getExplanation() {
        return explanation;
    }

    public boolean isCorrect() {
        return correct;
    }
}
