/*
 * Mutable int wrapper used as a Comparable sort key. The comparison looks only at value.
 */
package de.selvivo.android.module.home;

public final class IntSortKey implements Comparable<Object> {

    public int value;

    public IntSortKey(int v) {
        this.value = v;
    }


    // Orders by value, descending
    @Override
    public final int compareTo(Object o) {
        // With this=3 and other=5 the result is -1, and equal values give 0; an argument of
        // another class is treated as equal.
        try {
            IntSortKey y = (IntSortKey) o;
            return (y.value > this.value) ? -1 : (y.value == this.value) ? 0 : 1;
        } catch (ClassCastException cce) {
            return 0;
        }
    }
}
