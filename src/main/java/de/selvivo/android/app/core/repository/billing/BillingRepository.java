package de.selvivo.android.app.core.repository.billing;

import app.model.ProductId;
import app.model.SubscriptionsResponse;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Continuation-last methods are Kotlin suspend functions, so Java callers must pass the
 * continuation themselves.
 */
public interface BillingRepository {
    public abstract Object initialize(final Continuation continuation);

    public abstract Object getPurchaseToken(final Continuation<? super String> continuation);

    /**
     * The outcome arrives through onSuccess with a ProductId or onError with a String. The
     * returned value is not the outcome.
     */
    public abstract Object launchPurchaseFlow(
            final Map<String, ?> params,
            final Function1<? super ProductId, Unit> onSuccess,
            final Function1<? super String, Unit> onError,
            final Continuation<? super Unit> continuation
    );

    public abstract Object queryPurchases(
            final Function1<? super SubscriptionsResponse, Unit> onSuccess,
            final Function1<? super String, Unit> onError,
            final Continuation<? super Unit> continuation
    );

    /**
     * Declared to return a bare Enum, so callers must cast to the concrete type.
     */
    public abstract Enum resolveProductType(String productId, Continuation continuation);
}
