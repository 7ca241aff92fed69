/*
 * Pairs each payment outcome with a fixed int code so it can travel as a plain number.
 */
package de.selvivo.android.model;

public enum PaymentStatus {

    PENDING(0),
    FAILED(1),
    USER_CANCELED(2),
    SUCCESSFUL(3),
    SERVER_VERIFICATION(4),
    ITEM_ALREADY_OWNED(5);

    private final int code;

    PaymentStatus(int code) {
        this.code = code;
    }

    public static PaymentStatus valueFor(int code) {
        for (PaymentStatus status : PaymentStatus.values()) {
            if (status.code == code) {
                return status;
            }
        }

        // No constant matched, e.g. code 9, so callers must handle null.
        return null;
    }

    public int getPaymentStatus() {
        return code;
    }
}
