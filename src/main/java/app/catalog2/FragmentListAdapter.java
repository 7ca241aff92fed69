package app.catalog2;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that provides the fragments for view pager
 */
public final class FragmentListAdapter extends FragmentStatePagerAdapter {
    /**
     * Keyed by position. It starts from the given list, is overwritten with whatever super.instantiateItem
     * returns, and entries are dropped in destroyItem.
     */
    SparseArray<Fragment> fragments = new SparseArray();
    /**
     * The caller's own list. instantiateItem puts the instance the pager shows at each position
     * in it, which after a restore is the restored fragment, so the caller reaches that one.
     */
    private final List<Fragment> items;
    private final List<String> titles;

    public FragmentListAdapter(ArrayList fragmentList, ArrayList titleList, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        // The order of fragmentList defines the positions. titleList needs an entry for every
        // position, or getPageTitle throws IndexOutOfBoundsException.
        for (int i = 0; i < fragmentList.size(); i++) {
            this.fragments.put(i, (Fragment) fragmentList.get(i));
        }
        this.items = fragmentList;
        this.titles = titleList;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        return this.titles.get(i);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        Fragment fragment = (Fragment) super.instantiateItem(viewGroup, i);
        this.fragments.put(i, fragment);
        this.items.set(i, fragment);
        return fragment;
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        try {
            // Any exception from super.restoreState is swallowed, and the current fragment map is kept.
            super.restoreState(parcelable, classLoader);
        } catch (Exception unused) {
        }
    }

    @Override
    public final Fragment getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // After removal, getItem(i) still returns the fragment last shown at position i.
        this.fragments.remove(i);
        super.destroyItem(viewGroup, i, obj);
    }

    @Override
    public final int getCount() {
        // The count follows the given fragment list, so it does not change when destroyItem runs.
        return this.items.size();
    }
}
