/*
 * Pairs each way content can be obtained with a text code, and converts in either direction.
 */
package de.selvivo.android.model;

import java.io.Serializable;

public enum PurchasableState implements Serializable {

    PURCHASABLE("purchasable"),
    FREE_FOR_ALL("free-for-all"),
    IN_COURSE_ONLY("in-course-only"),
    FREE_FOR_LOGGED_IN("free-for-logged-in");

    private final String code;

    PurchasableState(String code) {
        this.code = code;
    }

    public static PurchasableState valueFor(String code) {
        for (PurchasableState state : PurchasableState.values()) {
            // Case is ignored, so "Purchasable" maps to PURCHASABLE; a null or unknown code
            // matches nothing and yields null.
            if (state.code.equalsIgnoreCase(code)) {
                return state;
            }
        }

        return null;
    }
    public String getPurchasableStateCode() {
        return code;
    }
}
