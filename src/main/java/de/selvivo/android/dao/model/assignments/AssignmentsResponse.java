/*
 * Holds one page of assignments as Gson reads it: the item list under "items" and the paging
 * counts under "meta". The resolver field has no Gson annotations, unlike the other two fields,
 * and is handed in through its setter.
 */
package de.selvivo.android.dao.model.assignments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.selvivo.android.module.home.ItemsContentResolver;

import java.io.Serializable;
import java.util.List;

public class AssignmentsResponse implements Serializable {

    @Expose
    @SerializedName("items")
    private List<Item> items;

    @Expose
    @SerializedName("meta")
    private MetaDatas meta;
    public ItemsContentResolver resolver;

    public List<Item> getItems() {
        return items;
    }

    public MetaDatas getMeta() {
        return meta;
    }

    public ItemsContentResolver getResolver() {
        return resolver;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setMeta(MetaDatas meta) {
        this.meta = meta;
    }

    public void setResolver(ItemsContentResolver resolver) {
        this.resolver = resolver;
    }

}
