/*
 * Category records are stored in Realm and parsed from JSON by Gson, and each category keeps a
 * child list, a course list and back-references to its parents. createCategory inserts or renames
 * one category by id inside the caller's Realm. updateCategories walks a fresh list of children
 * and merges each into the default Realm through updateCategory, stamping its list position as its
 * order. It then swaps the persisted child list for the merged entries. Parent categories and the
 * parent catalog are read from result sets, and getParent and getParentCatalog return only the
 * first match.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.selvivo.android.module.qbank.model.ExamInfo;
import de.selvivo.android.module.qbank.model.LockState;
import de.selvivo.android.module.qbank.model.QuestionProgress;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class Category extends RealmObject {

    /**
     * Looks up by uid and creates an unmanaged category only when none exists, so a repeated id
     * renames the stored entry instead of adding a duplicate. copyToRealmOrUpdate writes, so the
     * caller must already be inside a write transaction on realm.
     */
    public static void createCategory(Realm realm, int id, String name) {
        Category category = realm.where(Category.class).equalTo("uid", id).findFirst();

        if (category == null) {
            category = new Category();
            category.setUid(id);
        }

        category.setTitle(name);

        realm.copyToRealmOrUpdate(category);
    }

    /**
     * Children are merged first and collected into a separate list, and only then is the stored
     * list cleared and refilled. The result holds exactly the given categories in input order, and
     * earlier children missing from the input are dropped from this list.
     */
    public void updateCategories(List<Category> categories) {
        RealmList<Category> copyCategories = new RealmList<>();

        updateCategories(categories, copyCategories);

        getCategories().clear();
        getCategories().addAll(copyCategories);
    }

    /**
     * The list index becomes each category's order: for input [uid 5, uid 9], uid 5 gets order 0
     * and uid 9 gets order 1.
     */
    private static void updateCategories(List<Category> categories, RealmList<Category> categoriesToCopy) {
        for (int index = 0; index < categories.size(); index++) {
            Category categoryItem = categories.get(index);

            categoryItem = updateCategory(categoryItem, index);

            categoriesToCopy.add(categoryItem);
        }
    }

    // Updates the stored category with the same uid if there is one, otherwise stores the given one.
    private static Category updateCategory(Category category, int order) {
        // Uses its own default Realm instance, which try-with-resources closes on return, rather
        // than the Realm of the calling object.
        try (Realm realm = Realm.getDefaultInstance()) {
            Category copiedCategory = realm.where(Category.class).equalTo("uid", category.getUid()).findFirst();

            // An existing entry keeps its other stored fields, and only order and title are taken
            // from the incoming category.
            if (copiedCategory != null) {
                copiedCategory.setOrder(order);
                copiedCategory.setTitle(category.getTitle());

                realm.copyToRealmOrUpdate(copiedCategory);

                return copiedCategory;
            }

            // For a new uid the passed object itself gets the order and is returned, not the
            // managed copy that copyToRealmOrUpdate produces.
            category.setOrder(order);

            realm.copyToRealmOrUpdate(category);

            return category;
        }
    }

    /**
     * Primary key; JSON "id" maps here, and createCategory and updateCategory match entries on it.
     */
    @Expose
    @SerializedName("id")
    @PrimaryKey
    private int uid;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    @SerializedName("icon")
    private String icon;

    @SerializedName("progress")
    private QuestionProgress progress;

    @SerializedName("mastery_based_progress")
    private LockState masteryBasedProgress;

    @SerializedName("assignments")
    private List<ExamInfo> assignmentsDetails;

    /**
     * Read only through getParent, which yields the first entry or null when the results are null
     * or empty.
     */
    private RealmResults<Category> parents;

    private RealmResults<Catalog> parentCatalog;

    private RealmList<Category> categories;

    private RealmList<Course> courses;

    @Expose
    @SerializedName("hasChildren")
    private boolean hasChildren;

    /**
     * Defaults to 1 in the constructor and changes only through setItemType.
     */
    private int itemType;

    /**
     * Position within the parent's child list, assigned from the list index during
     * updateCategories.
     */
    @Expose
    private int order;

    /**
     * Transient, so Realm does not persist it and Gson does not serialize it; it lives only on
     * this object instance.
     */
    private transient Catalog catalog;

    public Category() {
        categories = new RealmList<>();

        courses = new RealmList<>();

        itemType = 1;

        parents = null;

        parentCatalog = null;

    }

    /**
     * False both when the JSON had no "assignments" key and when it held an empty list.
     */
    public boolean hasAssignments() {
        return assignmentsDetails != null && assignmentsDetails.size() > 0;
    }

    /**
     * Only the first assignment is exposed, and the method returns null under the same conditions
     * in which hasAssignments is false.
     */
    public ExamInfo getAssignmentsDetail() {
        return assignmentsDetails != null && assignmentsDetails.size() > 0 ? assignmentsDetails.get(0) : null;
    }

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

    public Category getParent() {
        return parents != null && !parents.isEmpty() ? parents.first() : null;
    }

    public Catalog getParentCatalog() {
        return parentCatalog != null && !parentCatalog.isEmpty() ? parentCatalog.first() : null;
    }

    public Catalog getCatalog() {
        return catalog;
    }

    public void setCatalog(Catalog catalog) {
        this.catalog = catalog;
    }

    public String getDescription() {
        return description;
    }

    public QuestionProgress getProgress() {
        return progress;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public RealmList<Category> getCategories() {
        return categories;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public LockState getMasteryBasedProgress() {
        return masteryBasedProgress;
    }

    public String getIcon() {
        return icon;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
