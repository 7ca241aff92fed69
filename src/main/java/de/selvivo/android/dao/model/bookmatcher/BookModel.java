/*
 * Models a book record whose JSON keys are upper-case, with every value kept as a string,
 * including the id, year and publish flag. getBookList turns a JSON array into models one element
 * at a time. The two color getters turn the stored color strings into Android ARGB ints, with
 * green as the fallback. Colors are parsed again on every call and nothing is cached.
 */
package de.selvivo.android.dao.model.bookmatcher;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.graphics.Color;
import android.util.Log;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookModel implements Serializable {

    /**
     * Pinning the id keeps earlier serialized instances readable after compatible class changes.
     * Without it, Java computes the id from the class shape.
     */
    private static final long serialVersionUID = -2393473984747657271L;
    @Expose
    @SerializedName("COLOR_1")
    private String color1;

    @Expose
    @SerializedName("COLOR_2")
    private String color2;

    @Expose
    @SerializedName("CREATED_AT")
    private String createdAt;

    @Expose
    @SerializedName("DESCRIPTION")
    private String description;

    @Expose
    @SerializedName("EDITION")
    private String edition;

    @Expose
    @SerializedName("ID")
    private String id;

    /**
     * Kept as the raw string read from the JSON; no boolean conversion happens here.
     */
    @Expose
    @SerializedName("IS_PUBLISHED")
    private String isPublished;

    @Expose
    @SerializedName("ISBN")
    private String isbn;

    @Expose
    @SerializedName("ORDER_NUM")
    private String orderNum;

    @Expose
    @SerializedName("TITLE")
    private String title;

    @Expose
    @SerializedName("UPDATED_AT")
    private String updatedAt;

    @Expose
    @SerializedName("YEAR")
    private String year;

    /**
     * Converts each element with a fresh Gson and keeps the array order. An element that is not a
     * JSON object is logged and skipped, so the list can be shorter than the array, and an empty
     * array gives an empty list. Gson's own parse errors are not caught here and reach the caller.
     */
    public static List<BookModel> getBookList(JSONArray jsonArray) {

        ArrayList<BookModel> books = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                // Going through the object's string form lets Gson map the upper-case keys by
                // their SerializedName annotations.
                BookModel bookModel = new Gson().fromJson(object.toString(), BookModel.class);

                books.add(bookModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return books;
    }

    public String getColor1() {
        return color1;
    }

    /**
     * Parses color1 into an ARGB int. A value parseColor rejects falls back to green instead of
     * failing the caller. A missing or empty value also falls back to green.
     */
    public int getColor1Int() {

        int color;
        try {
            String colorString = color1;
            // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". For example, "#FF0000"
            // gives opaque red, 0xFFFF0000.
            color = Color.parseColor(colorString);
        } catch (IllegalArgumentException | NullPointerException | IndexOutOfBoundsException e) {
            color = Color.GREEN;
            // The tag is fixed text, and the message joins this object's toString, the raw value
            // and the book id.
            Log.d("This color is invalid: ", this + color1 + " book id: " + id);
        }

        return color;
    }

    public String getColor2() {
        return color2;
    }

    /**
     * Uses the same parsing and green fallback as getColor1Int, applied to color2.
     */
    public int getColor2Int() {

        int color;
        try {
            color = Color.parseColor(color2);
        } catch (IllegalArgumentException | NullPointerException | IndexOutOfBoundsException e) {
            color = Color.GREEN;
            Log.d("This color is invalid: ", this + color2 + " book id: " + id);
        }

        return color;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public String getEdition() {
        return edition;
    }

    public String getId() {
        return id;
    }

    public String getIsPublished() {
        return isPublished;
    }

    public String getIsbn() {
        return isbn;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getYear() {
        return year;
    }

    public void setColor1(String color1) {
        this.color1 = color1;
    }

    public void setColor2(String color2) {
        this.color2 = color2;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPublished(String isPublished) {
        this.isPublished = isPublished;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setYear(String year) {
        this.year = year;
    }

}
