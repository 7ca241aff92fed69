/*
 * Sets a SearchBar's handwriting bounds offsets from the given left and right values, with top and
 * bottom fixed at zero.
 */
package compat;

import com.google.android.material.search.SearchBar;

public final class SearchBarHelper {
    public static void setHandwritingBounds(SearchBar b, float left, float right) {
        b.setHandwritingBoundsOffsets(left, 0F, right, 0F);
    }
}
