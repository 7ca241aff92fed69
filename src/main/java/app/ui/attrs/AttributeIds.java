/*
 * Holds nine int ids in a fixed order, set once in the static initializer.
 */
package app.ui.attrs;

public final class AttributeIds {
    public static final int[] attributeIds;

    static {
        attributeIds = new int[]{16842948, 16842964, 2130968814, 2130969152, 2130969604, 2130969654, 2130969756, 2130969794, 2130969795};
    }
}
