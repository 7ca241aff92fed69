/*
 * Gson model with an id and a state, both read from JSON fields of those names into x and y, and
 * both left at 0 when absent. Equality compares both values. The hash is hash(x) times 31 plus
 * hash(y): id 2 and state 5 give 2 * 31 + 5 = 67.
 */
package model;

import com.google.gson.annotations.SerializedName;

public final class Item {

    @SerializedName("id")
    private int x = 0;
    @SerializedName("state")
    private int y = 0;

    public final int getId() {
        return x;
    }

    public final int getState() {
        return y;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Item obj)) return false;
        if (x != obj.x) return false;
        return y == obj.y;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(x);
        result = result * 31;
        result = result + Integer.hashCode(y);
        return result;
    }

    @Override
    public final String toString() {
        return "Item(id=" + x + ", state=" + y + ")";
    }
}
