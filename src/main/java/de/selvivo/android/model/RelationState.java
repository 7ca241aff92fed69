package de.selvivo.android.model;

/**
 * State of a Relation, read from the "state" string of its JSON. No caller names a state, so none
 * is listed here yet, and valueFor gives null for every string.
 */
public enum RelationState {
    ;

    public static RelationState valueFor(String state) {
        for (RelationState relationState : values()) {
            if (relationState.name().equalsIgnoreCase(state)) {
                return relationState;
            }
        }
        return null;
    }
}
