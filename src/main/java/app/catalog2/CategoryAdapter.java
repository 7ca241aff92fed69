/*
 * Turns a catalog and an optional current category into a flat RecyclerView list of Category rows:
 * an all-catalogs row, ancestor rows, a bold header for the level being shown, then that level's
 * subcategories. populate builds the list and must run before any rows appear, since getItemCount
 * reports 0 while the list is null. Each row's item type is also its view type and picks its
 * styling in onBindViewHolder. Clicks post events to the default EventBus, and a check mark marks
 * the row whose uid matches the selection passed to the constructor.
 */
package app.catalog2;

import org.greenrobot.eventbus.EventBus;
import events.CategorySelectedEvent;

import app.ui.binding.CategoryItemBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.selvivo.android.hew.R;
import de.selvivo.android.model.Catalog;
import de.selvivo.android.model.Category;

import java.util.ArrayList;

/**
 * Adapter that provides the categories and subcategories structure
 */
public final class CategoryAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final int selectedCategoryUid;
    private final int selectedUid;
    private ArrayList items;
    public CategoryAdapter(FragmentActivity fragmentActivity, int selectedUid, int selectedCategoryUid) {
        this.context = fragmentActivity;
        this.selectedUid = selectedUid;
        this.selectedCategoryUid = selectedCategoryUid;
    }

    public final void populate(Catalog catalog, Category category) {
        Category category2;
        this.items = new ArrayList();
        // A category with children is shown as its own level, while a leaf shows its parent's
        // level, so its siblings are listed. With no category, category2 stays null.
        if (category != null) {
            if (category.isHasChildren()) {
                category2 = category;
            } else {
                category2 = category.getParent();
            }
        } else {
            category2 = null;
        }
        // The root level is also reached for a leaf with no parent. It gets a header with the
        // catalog title and uid 0, then the catalog's top categories. Every insert is at index 0,
        // so the header ends up before the categories.
        if (category2 == null) {
            category2 = new Category();
            category2.setItemType(2);
            category2.setTitle(catalog.getTitle());
            category2.setUid(0);
            this.items.addAll(0, catalog.getCategories());
            this.items.add(0, category2);
        } else {
            // The header is a fresh type-2 copy carrying the level's title and uid, so the model
            // object's own item type is left unchanged.
            Category category3 = new Category();
            category3.setItemType(2);
            category3.setTitle(category2.getTitle());
            category3.setUid(category2.getUid());
            this.items.addAll(0, category2.getCategories());
            this.items.add(0, category3);
            Category category4 = category2.getParent();
            Catalog parentCatalog = category2.getParentCatalog();
            // Walks up the parent chain, inserting each ancestor at index 0 so the outermost ends
            // up first. For example, level C with parent B and grandparent A gives A, B, header C,
            // then C's children. A uid-0 row titled with the parent catalog is added only when the
            // shown level itself has no parent. Once the walk has stepped to an ancestor, it ends
            // as soon as the next parent is null.
            while ((category4 != null) || parentCatalog != null) {
                Category category5 = new Category();
                category5.setItemType(0);
                String title;
                if (category4 != null) {
                    title = category4.getTitle();
                } else {
                    title = parentCatalog.getTitle();
                }
                category5.setTitle(title);
                int uid;
                if (category4 != null) {
                    uid = category4.getUid();
                } else {
                    uid = 0;
                }
                category5.setUid(uid);
                category5.setHasChildren(true);
                this.items.add(0, category5);
                if (category4 != null) {
                    category4 = category4.getParent();
                } else {
                    category4 = null;
                }
                parentCatalog = null;
                if (category4 != null) {
                    parentCatalog = category4.getParentCatalog();
                }
            }
        }
        // The all-catalogs row is inserted last at index 0, so it is always the first row.
        Category category6 = new Category();
        category6.setItemType(3);
        category6.setTitle(this.context.getString(R.string.label_all_catalogs));
        this.items.add(0, category6);
        // Full refresh, because the whole list is rebuilt.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public final long getItemId(int i) {
        // Ids are just positions, so a row's id changes whenever populate shifts it.
        return (long) i;
    }

    @Override
    public final int getItemViewType(int i) {
        return ((Category) this.items.get(i)).getItemType();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        Category category = (Category) this.items.get(i);
        boolean selected = false;
        // 8 and 0 are View.GONE and View.VISIBLE, and setTypeface(null, 1) makes the title bold.
        int arrowVisibility = 8;
        // Type 0 is an ancestor, 2 the level header and 3 the all-catalogs row. Rows from
        // getCategories keep whatever type their model object carries, and type 1 styles them as
        // plain rows with an arrow only when they have children.
        switch (categoryViewHolder.getItemViewType()) {
            case 0:
                categoryViewHolder.binding.title.setText(category.getTitle());
                categoryViewHolder.binding.title.setTypeface(null, 1);
                categoryViewHolder.binding.imageUp.setVisibility(0);
                // For ancestor and header rows, the posted Category is the copy made in populate,
                // not the model object.
                categoryViewHolder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new CategorySelectedEvent(category)));
                break;
            case 1:
                if (!categoryViewHolder.bound) {
                    categoryViewHolder.bound = true;
                }
                categoryViewHolder.binding.title.setText(category.getTitle());
                categoryViewHolder.binding.dividerBinding.getRoot().setVisibility(8);
                ImageView imageView = categoryViewHolder.binding.imageArrow;
                if (category.isHasChildren()) {
                    arrowVisibility = 0;
                }
                imageView.setVisibility(arrowVisibility);
                categoryViewHolder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new CategorySelectedEvent(category)));
                break;
            case 2:
                if (!categoryViewHolder.bound) {
                    categoryViewHolder.bound = true;
                }
                categoryViewHolder.binding.title.setText(category.getTitle());
                categoryViewHolder.binding.title.setTypeface(null, 1);
                // Rotation and visibility are set on every bind because holders are recycled
                // across rows of the same type.
                categoryViewHolder.binding.imageArrow.setVisibility(0);
                categoryViewHolder.binding.imageArrow.setRotation(0.0f);
                categoryViewHolder.binding.seeAll.setVisibility(0);
                categoryViewHolder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new CategorySelectedEvent(category)));
                break;
            case 3:
                categoryViewHolder.binding.title.setText(category.getTitle());
                categoryViewHolder.binding.title.setTypeface(null, 1);
                categoryViewHolder.binding.imageUp.setVisibility(0);
                categoryViewHolder.itemView.setOnClickListener(new EventPostClickListener());
                break;
        }
        Context context = this.context;
        // A non-zero selectedCategoryUid decides the check mark. Only when it is 0 is selectedUid
        // compared with the row's uid instead.
        int i2 = this.selectedCategoryUid;
        if (i2 != 0) {
            if (i2 == category.getUid()) {
                selected = true;
            }
        } else if (this.selectedUid == category.getUid()) {
            selected = true;
        }
        // The check mark is drawn as a tinted background on imageUp, with its drawable cleared.
        if (selected) {
            categoryViewHolder.binding.imageUp.setVisibility(0);
            categoryViewHolder.binding.imageUp.setImageDrawable(null);
            categoryViewHolder.binding.imageUp.setBackgroundResource(R.drawable.ic_check_black_24dp);
            categoryViewHolder.binding.imageUp.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.le_frog_600));
            categoryViewHolder.binding.imageUp.setRotation(0.0f);
        } else {
            // Unselected rows clear that background. Types 0 and 3 keep imageUp visible as set
            // above, while types 1 and 2 hide it.
            categoryViewHolder.binding.imageUp.setBackground(null);
            categoryViewHolder.binding.imageUp.setBackgroundTintList(null);
            if (categoryViewHolder.getItemViewType() == 1 || categoryViewHolder.getItemViewType() == 2) {
                categoryViewHolder.binding.imageUp.setVisibility(8);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        CategoryItemBinding categoryItemBinding;
        // All four types inflate the same layout. Any other view type leaves the binding null, and
        // getRoot then throws NullPointerException.
        if ((i == 0) || (i == 1) || (i == 2) || (i == 3)) {
            categoryItemBinding = CategoryItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        } else {
            categoryItemBinding = null;
        }
        CategoryViewHolder categoryViewHolder = new CategoryViewHolder(categoryItemBinding.getRoot());
        categoryViewHolder.binding = categoryItemBinding;
        return categoryViewHolder;
    }
}
