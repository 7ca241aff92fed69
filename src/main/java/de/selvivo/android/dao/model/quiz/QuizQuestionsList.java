/*
 * Wraps the list of quiz questions read from the JSON "items" key, with getters, a setter and a
 * toString that prints every item.
 */
package de.selvivo.android.dao.model.quiz;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuizQuestionsList implements Serializable {
    private static final long serialVersionUID = -986512541207008512L;

    @SerializedName("items")
    private List<QuizQuestion> items = new ArrayList<>();

    public List<QuizQuestion> getItems() {
        return items;
    }

    public void setItems(List<QuizQuestion> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "QuizQuestionsList{" +
                "items=" + items +
                '}';
    }
}
