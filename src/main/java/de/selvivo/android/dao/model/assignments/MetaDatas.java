/*
 * Holds the paging and count block of the assignments response. Gson fills the int counts and
 * treats a missing key as 0. Catalog and category are nested objects without Gson annotations, and
 * the constructor creates both empty, so their getters start non-null.
 */
package de.selvivo.android.dao.model.assignments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MetaDatas implements Serializable {

    @SerializedName("assignments_count")
    private int assignmentsCount;

    @Expose
    @SerializedName("limit")
    private int limit;

    @Expose
    @SerializedName("page")
    private int page;

    @SerializedName("self_assignments_count")
    private int selfAssignmentsCount;

    @SerializedName("total_items_all_filters_count")
    private int totalItemsAllFiltersCount;

    /**
     * Gson reads either "total_items_count" or "totalCount" into this field. If both keys appear,
     * the one read last wins.
     */
    @SerializedName(value = "total_items_count", alternate = {"totalCount"})
    private int totalItemsCount;
    /**
     * Each instance gets its own empty catalog and category, with id 0 and a null title until they
     * are set.
     */
    private Item catalog = new Item();
    private Item category = new Item();

    public int getAssignmentsCount() {
        return assignmentsCount;
    }

    public Item getCatalog() {
        return catalog;
    }

    public Item getCategory() {
        return category;
    }

    public int getLimit() {
        return limit;
    }

    public int getPage() {
        return page;
    }

    public int getSelfAssignmentsCount() {
        return selfAssignmentsCount;
    }

    public int getTotalItemsAllFiltersCount() {
        return totalItemsAllFiltersCount;
    }

    public int getTotalItemsCount() {
        return totalItemsCount;
    }

    public void setAssignmentsCount(int assignmentsCount) {
        this.assignmentsCount = assignmentsCount;
    }

    public void setCatalog(Item catalog) {
        this.catalog = catalog;
    }

    public void setCategory(Item category) {
        this.category = category;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSelfAssignmentsCount(int selfAssignmentsCount) {
        this.selfAssignmentsCount = selfAssignmentsCount;
    }

    public void setTotalItemsAllFiltersCount(int totalItemsAllFiltersCount) {
        this.totalItemsAllFiltersCount = totalItemsAllFiltersCount;
    }

    public void setTotalItemsCount(int totalItemsCount) {
        this.totalItemsCount = totalItemsCount;
    }

    /**
     * An inner rather than static class, so every instance holds a reference to its enclosing
     * MetaDatas, and Java serialization writes that along with it.
     */
    public class Item implements Serializable {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
