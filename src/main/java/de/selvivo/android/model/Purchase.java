package de.selvivo.android.model;

import de.selvivo.android.app.presentation.billing.core.data.Receipt;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A purchase the server has verified, kept for the user who made it; written from its callers (the class is not in
 * the tree): the billing repository saves it and looks up the product of the first SUCCESSFUL one.
 */
public class Purchase extends RealmObject {

    @PrimaryKey
    private String token;

    private String productId;

    private String orderId;

    private String userUid;

    /** A PaymentStatus code. */
    private int status;

    public String getProductId() {
        return productId;
    }

    /** Stores the receipt as the user's SUCCESSFUL purchase; runs inside a transaction. */
    public static void save(Realm realm, String userUid, Receipt receipt) {
        Purchase purchase = new Purchase();
        purchase.token = receipt.getToken();
        purchase.productId = receipt.getProductId();
        purchase.orderId = receipt.getOrderId();
        purchase.userUid = userUid;
        purchase.status = PaymentStatus.SUCCESSFUL.getPaymentStatus();
        realm.copyToRealmOrUpdate(purchase);
    }
}
