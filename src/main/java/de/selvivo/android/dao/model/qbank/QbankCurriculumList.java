package de.selvivo.android.dao.model.qbank;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The qbanks the user can choose from, as the "items" list of the answer to "qbanks".
 */
public class QbankCurriculumList {

    @SerializedName("items")
    private List<QbankItem> items;

    public List<QbankItem> getItems() {
        return this.items;
    }
}
