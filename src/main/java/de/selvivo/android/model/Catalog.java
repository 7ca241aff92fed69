package de.selvivo.android.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored top level of the category tree. Category.parentCatalog points back at the catalogs whose
 * categories hold a category.
 */
public class Catalog extends RealmObject {

    @PrimaryKey
    private int uid;

    private String title;

    private int order;

    private boolean active;

    private RealmList<Category> categories = new RealmList<>();

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Takes the title of [catalog], fetched again, and its place [order] among the active catalogs. */
    public void update(Catalog catalog, int order) {
        this.title = catalog.title;
        this.order = order;
        this.active = true;
    }

    public RealmList<Category> getCategories() {
        return categories;
    }
}
