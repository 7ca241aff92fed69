/*
 * Billing contract written as Kotlin suspend functions in Java form: each method takes a trailing
 * Continuation and returns Object, which is either the result or a suspension marker. Purchase and
 * query calls report through onSuccess and onError callbacks rather than through a returned value.
 */
package de.selvivo.android.app.core.repository.billing;

import app.model.ProductId;
import app.model.SubscriptionsResponse;
import de.selvivo.android.app.presentation.billing.benefits.UserEligibilityType;
import de.selvivo.android.service.response.ResponseStatusCode;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface BillingRepository {
    /**
     * Completes with a pair of the user's eligibility type and a String.
     */
    public abstract Object initialize(final Continuation<? super Pair<UserEligibilityType, String>> continuation);

    public abstract Object getPurchaseToken(final Continuation<? super String> continuation);

    /**
     * onSuccess receives a ProductId and onError a String; the continuation itself only completes
     * with Unit.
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
     * Answers a ResponseStatusCode (the compiled form returned Enum: the code, or COROUTINE_SUSPENDED).
     */
    public abstract Object resolveProductType(String productId, Continuation<? super ResponseStatusCode> continuation);
}
