/*
 * Turns analysed entities into weighted search keywords. getPhrasesFromScanResponse keeps one
 * entity per name, holding its highest salience. It then sets each phrase's boost to that salience
 * as a whole-number percentage of the top salience in the response.
 */
package de.selvivo.android.dao.model.bookmatcher;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Phrase implements Serializable {

    @Expose
    @SerializedName("keyword")
    private String keyword;

    /**
     * A phrase whose boost is never set keeps 100.
     */
    @Expose
    @SerializedName("boost")
    private int boost = 100;

    public static Phrase buildPhraseFromEntity(Entity entity) {

        Phrase phrase = new Phrase();

        phrase.setKeyword(entity.getName());

        return phrase;
    }

    /**
     * Returns an empty list for a null response or a null entity list. Example: entities A 0.2, B
     * 0.5 and A 0.4 give a highest salience of 0.5, and A is raised to 0.4, so A gets boost 80 and
     * B gets boost 100.
     */
    public static List<Phrase> getPhrasesFromScanResponse(PhrasesResponse phrasesResponse) {

        ArrayList<Phrase> phrases = new ArrayList<>();

        HashMap<String, Entity> entityHashMap = new HashMap<>();

        if (phrasesResponse != null && phrasesResponse.getEntities() != null) {

            double highestSalience = 0;

            for (Entity entity : phrasesResponse.getEntities()) {

                if (highestSalience < entity.getSalience()) {

                    highestSalience = entity.getSalience();
                }

                if (entityHashMap.containsKey(entity.getName())) {

                    // if this entity name is already in list it keeps with highest salience
                    if (entity.getSalience() > entityHashMap.get(entity.getName())
                            .getSalience()) {

                        // Changes the stored entity object from the response in place, so the
                        // caller's entity list also sees the raised salience.
                        entityHashMap.get(entity.getName())
                                .setSalience(entity.getSalience());
                    }
                } else {
                    entityHashMap.put(entity.getName(), entity);
                }
            }

            // If every salience is zero or below, dividing by 1 keeps the boosts finite. Each
            // boost is then its salience times 100, truncated, so a salience of 0 gives 0.
            if (highestSalience == 0) {
                highestSalience = 1;
            }

            // HashMap order is not the input order, so the phrases come out in no fixed order.
            for (Entity entity : entityHashMap.values()) {
                Log.d("TAG", entity.toString());

                Phrase phrase = buildPhraseFromEntity(entity);
                // calculate the boost value in percentage
                phrase.setBoost((int) ((entity.getSalience() / highestSalience) * 100));
                phrases.add(phrase);
            }
        }

        return phrases;
    }

    public int getBoost() {
        return boost;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setBoost(int boost) {
        this.boost = boost;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
