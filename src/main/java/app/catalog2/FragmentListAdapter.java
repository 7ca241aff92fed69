package app.catalog2;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.N_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that provides the fragments for view pager
 */
public final class FragmentListAdapter extends N_2 {
    /**
     * Keyed by position. It starts from the given list, is overwritten with whatever super.D
     * returns, and entries are dropped in c.
     */
    SparseArray<Fragment> fragments = new SparseArray();
    private final List<String> titles;

    public FragmentListAdapter(ArrayList fragmentList, ArrayList titleList, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        // The order of fragmentList defines the positions. titleList needs an entry for every
        // position, or C throws IndexOutOfBoundsException.
        for (int i = 0; i < fragmentList.size(); i++) {
            this.fragments.put(i, (Fragment) fragmentList.get(i));
        }
        this.titles = titleList;
    }

    @Override
    public final CharSequence C(int i) {
        return this.titles.get(i);
    }

    @Override
    public final Object D(ViewGroup viewGroup, int i) {
        Fragment fragment = (Fragment) super.D(viewGroup, i);
        this.fragments.put(i, fragment);
        return fragment;
    }

    @Override
    public final void I(Parcelable parcelable, ClassLoader classLoader) {
        try {
            // Any exception from super.I is swallowed, and the current fragment map is kept.
            super.I(parcelable, classLoader);
        } catch (Exception unused) {
        }
    }

    @Override
    public final Fragment N(int i) {
        return this.fragments.get(i);
    }

    @Override
    public final void c(int i, ViewGroup viewGroup, Object obj) {
        // After removal, N(i) returns null until D stores position i again.
        this.fragments.remove(i);
        super.c(i, viewGroup, obj);
    }

    @Override
    public final int o() {
        // The count follows the map, so it shrinks whenever c removes an entry.
        return this.fragments.size();
    }
}
