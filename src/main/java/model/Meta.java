/*
 * Gson model holding one "total" count. Equality compares only that count, and because
 * Integer.hashCode returns its argument, the hash equals the total itself.
 */
package model;

import com.google.gson.annotations.SerializedName;

public final class Meta {

    @SerializedName("total")
    private int x;

    public final int getTotal() {
        return x;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Meta)) return false;
        return x == ((Meta) obj).x;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(x);
    }

    @Override
    public final String toString() {
        return "Meta(total=" + x + ")";
    }

}
