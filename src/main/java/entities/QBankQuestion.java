package entities;

import com.google.gson.annotations.SerializedName;

import de.selvivo.android.module.qbank.model.CategoryItem;

/**
 * One previous qbank test as listed by "qbanks/{id}/tests": its id (and the id of its test run),
 * title, start date as an ISO timestamp, score in percent and the links to act on it.
 */
public class QBankQuestion {

    @SerializedName("id")
    private int id;

    @SerializedName("test_id")
    private int testId;

    @SerializedName("title")
    private String title;

    @SerializedName("date")
    private String date;

    @SerializedName("score")
    private int score;

    @SerializedName("links")
    private CategoryItem.Link links;

    public int getId() {
        return this.id;
    }

    public int getTestId() {
        return this.testId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDate() {
        return this.date;
    }

    public int getScore() {
        return this.score;
    }

    public CategoryItem.Link getLinks() {
        return this.links;
    }
}
