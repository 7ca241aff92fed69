package de.selvivo.android.app.presentation.billing.benefits;

/**
 * What the user may start on the subscription plans: a discounted plan, a free trial, or neither.
 * The value is the type string the plans answer and the preferences store.
 */
public enum UserEligibilityType {
    DISCOUNT("discount"),
    FREE_TRIAL("free_trial"),
    NONE("none");

    private final String value;

    /** The offer of the latest subscription plans answer (set on DISCOUNT). */
    private Object data;

    UserEligibilityType(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
