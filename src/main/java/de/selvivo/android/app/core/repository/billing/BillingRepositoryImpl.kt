/*
 * Talks to the subscription backend for billing: it loads the user's plan eligibility and coupon
 * code, sends purchase receipts for verification, lists subscription plans, checks whether a
 * product can be tried, and reads locally stored successful purchases. Every network call goes
 * through executeRequest, which builds a Ktor request, adds a fingerprint header for listed
 * endpoints and turns the response into an ApiResult through toApiResponse. Results reach callers
 * either as return values or through success and error callbacks. Failure status codes are written
 * to the injected preferences object, and some codes are also posted on the default EventBus.
 */
package de.selvivo.android.app.core.repository.billing

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.gson.JsonSyntaxException
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiPaths
import de.selvivo.android.app.api.ApiResult as ApiResponse
import de.selvivo.android.app.api.error.NoConnection
import app.model.ProductId
import app.model.SubscriptionsResponse
import app.core2.AppPreferences
import apievents.UnauthorizedEvent
import de.selvivo.android.app.presentation.billing.benefits.UserEligibilityType
import de.selvivo.android.app.presentation.billing.core.data.Receipt
import de.selvivo.android.app.presentation.billing.data.SubscriptionPlansRequest
import de.selvivo.android.app.presentation.billing.data.SubscriptionPlansResponse
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.model.PaymentStatus
import de.selvivo.android.model.Purchase
import de.selvivo.android.module.payment.CannotProcessPaymentException
import de.selvivo.android.service.response.ResponseStatusCode
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.ParametersBuilder
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale

/**
 * Implementation of [BillingRepository].
 */
class BillingRepositoryImpl(
    private val context: Context,
    private val view: AppPreferences,
) : BillingRepository, KoinComponent {

    /**
     * Resolved from Koin on first access of value; executeRequest reads it before it checks
     * whether the feature is enabled.
     */
    private val apiClient: Lazy<ApiClient> = inject<ApiClient>()

    /**
     * Local database helper, used both to read stored purchases and to save a verified purchase
     * inside a transaction.
     */
    private val realmHelper: Lazy<RealmQueries> = inject<RealmQueries>()

    /**
     * Returns the eligibility and a coupon code, which stay NONE and null when the request does
     * not succeed. The preferences object is updated only on success.
     */
    override suspend fun initialize(): Pair<UserEligibilityType, String?> {
        return withContext(Dispatchers.IO) {
            var userEligibility: UserEligibilityType = UserEligibilityType.NONE
            var couponCode: String? = null
            val requestBody = SubscriptionPlansRequest(false, false)
            // Posts the plans request without the device header; the body is decoded as
            // SubscriptionPlansResponse, so on success result.data holds that type.
            val result = executeRequest(
                path = ApiPaths.getApiUrl("sc/subscription/plans"),
                method = HttpMethod.Post,
                configure = { builder ->
                    builder.contentType(ContentType.Application.Json)
                    builder.accept(ContentType.Application.Json)
                    builder.setBody(requestBody)
                },
                readBody = { it.body<SubscriptionPlansResponse>() },
                addDeviceHeader = false,
            )
            // The context must be the SelvivoApplication; any other Context makes this cast
            // throw.
            val selvivoApp = context as SelvivoApplication
            val currentUser = selvivoApp.getCurrentUser()
            // A missing current user counts as not new, which selects the free-trial code below.
            val isNewUser = currentUser?.isNewRegistration() ?: false
            if (result is ApiResponse.Success<*>) {
                val subscriptionPlansResponse = result.data as? SubscriptionPlansResponse
                // The raw type is stored even when it matches neither DISCOUNT nor FREE_TRIAL, and
                // in that case userEligibility stays NONE.
                view.setUserEligibility(subscriptionPlansResponse?.getType())
                if (subscriptionPlansResponse?.getType() == UserEligibilityType.DISCOUNT.value) {
                    userEligibility = UserEligibilityType.DISCOUNT
                    // The discount payload is stored on the shared enum constant, so it is visible
                    // to any other code that reads UserEligibilityType.DISCOUNT.
                    UserEligibilityType.DISCOUNT.setData(subscriptionPlansResponse.getData())
                } else if (subscriptionPlansResponse?.getType() == UserEligibilityType.FREE_TRIAL.value) {
                    userEligibility = UserEligibilityType.FREE_TRIAL
                }
                // The coupon choice depends only on isNewUser and not on the eligibility type: a
                // new user gets the campaign code and anyone else gets the free-trial code. Either
                // value may be null.
                couponCode = if (isNewUser) {
                    subscriptionPlansResponse?.getCampaignCode()
                } else {
                    subscriptionPlansResponse?.getFreeTrialCode()
                }
            }
            userEligibility to couponCode
        }
    }

    /**
     * Suspends until the asynchronous query listener fires, then resumes with the productId of the
     * first purchase whose status is successful, or with null when none is stored. The value
     * returned is a product id.
     */
    override suspend fun getPurchaseToken(): String? {
        val successfulQuery = realmHelper.value.where2(Purchase::class.java)
            .equalTo("status", PaymentStatus.SUCCESSFUL.paymentStatus)
        return suspendCancellableCoroutine { cont ->
            realmHelper.value.findAllAsyncWithListener(
                Purchase::class.java,
                successfulQuery,
            ) { _, products ->
                val productId = if (products.isNotEmpty()) products[0].productId else null
                // The continuation is resumed with the first match; products[0] is read only when
                // the list is non-empty.
                cont.resume(productId)
            }
        }
    }

    /**
     * Sends a purchase receipt to the server for verification and reports the outcome through the
     * callbacks. The data map must hold a Receipt, a String and a Boolean under the three PARAM
     * keys; a missing or mistyped entry makes the casts throw before any request is sent.
     */
    override suspend fun launchPurchaseFlow(
        data: Map<String, *>,
        successHandler: (ProductId) -> Unit,
        errorHandler: (String?) -> Unit,
    ) {
        val userPurchase = data["PARAM_USER_PURCHASE"] as Receipt
        val userUid = data["PARAM_USER_UID"] as String
        val isReSubscriptionVerification = data["PARAM_IS_RE_SUBSCRIPTION"] as Boolean
        val securityToken = app.util2.securityToken()
        // Form fields for the post. productId and token are always sent; securityToken and orderId
        // are sent only when they are non-null.
        val purchasePostParams: MutableMap<String, String> = mutableMapOf()
        purchasePostParams["productId"] = userPurchase.productId
        purchasePostParams["token"] = userPurchase.token
        if (securityToken != null) {
            purchasePostParams["securityToken"] = securityToken
        }
        if (userPurchase.orderId != null) {
            purchasePostParams["orderId"] = userPurchase.orderId
        }
        // userId is left out for re-subscriptions, and also whenever it is null or empty.
        if (!isReSubscriptionVerification &&
            userPurchase.userId != null &&
            userPurchase.userId.isNotEmpty()
        ) {
            purchasePostParams["userId"] = userPurchase.userId
        }
        val url = if (isReSubscriptionVerification) {
            ApiPaths.getApiUrl("sc/subscription/resubscribeAndroid")
        } else {
            val shouldUseNewEndpoint = TextUtils.equals(
                "de.selvivo.android.hew",
                "de.selvivo.android",
            )
            val path = if (shouldUseNewEndpoint) {
                "sc/payment/unlockAndroid"
            } else {
                "purchase/verify.json"
            }
            ApiPaths.getApiUrl(path)
        }
        Log.d(
            TAG,
            if (isReSubscriptionVerification) {
                "Register ReSubscription:" + userPurchase.productId + " " + userPurchase.userId
            } else {
                "Verify Purchase:" + userPurchase.productId + " " + userPurchase.userId
            },
        )
        // postPurchase returns an ApiResult rather than throwing, because executeRequest catches
        // exceptions.
        val result = withContext(Dispatchers.IO) { postPurchase(url, purchasePostParams) }
        var transactionId: Int? = null
        // Only a 200 counts as success here; postPurchase read the body as a String.
        if (result is ApiResponse.Success<*> && result.code == 200) {
            val stringContent = result.data as? String
            if (stringContent != null) {
                try {
                    val transactionObject = JSONObject(stringContent)
                    // If the JSON has no transactionId, neither callback is invoked and nothing is
                    // saved.
                    if (transactionObject.has("transactionId")) {
                        transactionId = transactionObject.get("transactionId") as Int
                        Log.d(TAG, "Verify purchase for productId:" + userPurchase.productId)
                        // A non-negative id means the server accepted the purchase. For example, 0
                        // or 42 succeed and -1 fails.
                        if (transactionId >= 0) {
                            Log.d(TAG, "PAYMENT_SUCCESSFUL")
                            // The success callback and the saving of the Purchase for userUid are
                            // both handed to executeTransaction; the order in which they run is
                            // decided there.
                            realmHelper.value.executeTransaction(
                                { successHandler(ProductId(userPurchase.productId)) },
                                { Purchase.save(it, userUid, userPurchase) },
                            )
                        } else {
                            Log.d(TAG, "PAYMENT_FAILED")
                            errorHandler(userPurchase.productId)
                        }
                    }
                } catch (e: JSONException) {
                    Log.e(TAG, "Can not retrieve the transaction id", e)
                    // Created but not thrown; the failure is only logged.
                    JsonSyntaxException(
                        String.format(
                            Locale.US,
                            "Can not parse the server response %s as JSON:",
                            result,
                        ),
                        e,
                    )
                }
            } else {
                // A 200 whose data is not a String is recorded as status 999, and neither callback
                // is called.
                view.setFailedPaymentStatusCode(999)
            }
        } else {
            // Each error branch records its status code except 593, which only posts the
            // maintenance event. errorHandler runs after every branch. For example, a 504 stores
            // 504, logs a timeout and calls errorHandler with the product id.
            val error = result as ApiResponse.Error
            if (error.code == 401) {
                view.setFailedPaymentStatusCode(401)
                Log.e(TAG, "User not logged in")
            } else if (error.code == 500) {
                view.setFailedPaymentStatusCode(500)
                Log.e(TAG, "Internal server error")
            } else if (error.code == 504) {
                view.setFailedPaymentStatusCode(504)
                Log.e(TAG, "Timeout")
            } else if (error.code == 593) {
                EventBus.getDefault().post(MaintenanceModeActivity)
            } else if (error.code == 403) {
                view.setFailedPaymentStatusCode(403)
                // The 403 body is parsed for a securityToken field; a body that is not JSON or has
                // a missing or empty value only leads to a log entry.
                if (error.data != null) {
                    try {
                        val errorObject = JSONObject(error.data as String)
                        var errorMessage: String? = null
                        if (errorObject.has("securityToken")) {
                            errorMessage = errorObject.get("securityToken") as String
                        }
                        if (errorMessage == null || errorMessage.isEmpty()) {
                            throw JSONException("Security token is empty.")
                        }
                    } catch (e: JSONException) {
                        Log.e(
                            TAG,
                            "Can not retrieve the security token",
                            e,
                        )
                    }
                }
                Log.e(TAG, "403 Forbidden. Can not verify the payment process.")
            } else if (error.code == 404) {
                view.setFailedPaymentStatusCode(404)
                Log.e(TAG, "Not found page")
            } else {
                // Any other code is stored as it is, including -1, which executeRequest and
                // toApiResponse use for a disabled feature or an unknown status.
                view.setFailedPaymentStatusCode(error.code)
            }
            errorHandler(userPurchase.productId)
        }
        if (transactionId == null || transactionId < 0) {
            // Created but not thrown.
            CannotProcessPaymentException(purchasePostParams.toString())
        }
    }

    /**
     * Fetches the subscription list. It calls successHandler with the decoded
     * SubscriptionsResponse; it calls errorHandler with null when a 200 body did not decode to
     * that type, and with the error body text when the request failed.
     */
    override suspend fun queryPurchases(
        successHandler: (SubscriptionsResponse) -> Unit,
        errorHandler: (String?) -> Unit,
    ) {
        val result = fetchSubscriptionPlans()
        if (result is ApiResponse.Success<*> && result.code == 200) {
            val subscriptionsResponse = result.data as? SubscriptionsResponse
            if (subscriptionsResponse != null) {
                successHandler(subscriptionsResponse)
            } else {
                errorHandler(null)
            }
        } else {
            errorHandler((result as ApiResponse.Error).data)
        }
    }

    /**
     * Asks the server whether the product can be tried and maps the answer to a status code. Only
     * a 200 whose JSON status is "OK" yields CONTENT_ACCESSIBLE, and a 500 yields
     * SERVER_INTERNAL_ERROR. Everything else, including 401, 593, bodies that cannot be parsed and
     * any other status value, falls back to NO_CONTENT_ACCESSIBLE.
     */
    override suspend fun resolveProductType(productId: String?): ResponseStatusCode {
        val responseStatusCode = ResponseStatusCode.NO_CONTENT_ACCESSIBLE
        val url = ApiPaths.getApplicationApiEndpoint(
            SelvivoApplication.instance,
            ApiPaths.formatPath(
                "personal-area/try/subscription/%s.json",
                productId,
            ),
        )
        val result = executeRequest(
            path = url,
            method = HttpMethod.Get,
            configure = { builder ->
                builder.contentType(ContentType.Application.Json)
                builder.accept(ContentType.Application.Json)
            },
            readBody = { it.body<String>() },
        )
        // The body was read as a plain String; an empty or null body skips parsing and keeps the
        // default.
        if (result is ApiResponse.Success<*> && result.code == 200) {
            val stringContent = result.data as? String
            if (stringContent != null && stringContent.isNotEmpty()) {
                try {
                    val responseObject = JSONObject(stringContent)
                    if (responseObject.has("status")) {
                        val status = responseObject.get("status") as String
                        if (status == "OK") {
                            return ResponseStatusCode.CONTENT_ACCESSIBLE
                        }
                    }
                } catch (e: JSONException) {
                    Log.e(TAG, "Can not parse the result.", e)
                }
            }
        } else {
            val code = (result as ApiResponse.Error).code
            if (code == 401) {
                EventBus.getDefault().post(UnauthorizedEvent())
            } else if (code == 500) {
                Log.e(
                    TAG,
                    "Internal server error while requesting the add course for testing service.",
                )
                return ResponseStatusCode.SERVER_INTERNAL_ERROR
            } else if (code == 593) {
                EventBus.getDefault().post(MaintenanceModeActivity)
            } else if (code == 403 || code == 404) {
                return ResponseStatusCode.NO_CONTENT_ACCESSIBLE
            }
        }
        return responseStatusCode
    }

    /**
     * Sends the parameters as an application/x-www-form-urlencoded body, such as
     * productId=p1&token=t1, and reads the response body back as a String.
     */
    private suspend fun postPurchase(
        url: String,
        purchasePostParams: MutableMap<String, String>,
    ): ApiResponse {
        val formParameters = ParametersBuilder().apply {
            for ((key, value) in purchasePostParams) {
                append(key, value)
            }
        }.build()
        return executeRequest(
            path = url,
            method = HttpMethod.Post,
            configure = { builder ->
                builder.setBody(FormDataContent(formParameters))
                builder.contentType(ContentType.Application.FormUrlEncoded)
                builder.accept(ContentType.Application.Json)
            },
            readBody = { it.body<String>() },
        )
    }

    /**
     * Requests the same plans path as initialize, but with GET and no request body, and decodes
     * the result into SubscriptionsResponse.
     */
    private suspend fun fetchSubscriptionPlans(): ApiResponse {
        return executeRequest(
            path = ApiPaths.getApiUrl("sc/subscription/plans"),
            method = HttpMethod.Get,
            configure = { builder ->
                builder.contentType(ContentType.Application.Json)
                builder.accept(ContentType.Application.Json)
            },
            readBody = { it.body<SubscriptionsResponse>() },
        )
    }

    /**
     * Shared request path for every network call in this class. When ApiClient reports the feature
     * as disabled, it returns Error(-1, null, NoConnection) without sending anything. Otherwise it
     * builds the request, lets configure set headers and body, and converts the response.
     * ApiClient.createErrorResponse turns any exception raised while building, sending or reading
     * into an error result, so callers only receive ApiResult values.
     */
    private suspend fun executeRequest(
        path: String,
        method: HttpMethod,
        configure: (HttpRequestBuilder) -> Unit,
        readBody: suspend (HttpResponse) -> Any?,
        addDeviceHeader: Boolean = true,
    ): ApiResponse {
        val client = apiClient.value
        if (!ApiClient.isFeatureEnabled()) {
            return ApiResponse.Error(-1, null, NoConnection())
        }
        return try {
            val ktorClient = client.getHttpClient()
            val requestBuilder = HttpRequestBuilder()
            requestBuilder.method = method
            requestBuilder.url(path)
            configure(requestBuilder)
            if (addDeviceHeader) {
                // Listed endpoints additionally get the device fingerprint header.
                val endpoint = path.substringAfterLast("/")
                // The endpoint is the text after the last slash, so a path ending in
                // /purchase/verify.json is matched as verify.json. Only that last segment is
                // compared against the set, not the whole path.
                if (ApiClient.unauthenticatedEndpoints.contains(endpoint)) {
                    requestBuilder.header(
                        "LUD",
                        client.getDeviceFingerprintManager().fingerprint,
                    )
                }
            }
            // Executing the statement sends the request and returns the response, and readBody
            // then decodes its body.
            val statement = HttpStatement(requestBuilder, ktorClient)
            val response = statement.execute()
            response.toApiResponse(readBody)
        } catch (e: Exception) {
            ApiClient.createErrorResponse(e)
        }
    }

    /**
     * Maps an HTTP response to an ApiResult. For 401 and 593 it posts an event and returns an
     * Error. A 204 with an empty body gives Success with null data, so readBody is not asked to
     * decode nothing. Other 2xx codes are decoded by readBody, 300 to 599 become an Error carrying
     * the body text, and anything else, such as a 1xx code, becomes an Error with code -1.
     */
    private suspend fun HttpResponse.toApiResponse(
        readBody: suspend (HttpResponse) -> Any?,
    ): ApiResponse {
        val code = status.value
        // The single codes must stay above the ranges. when takes the first matching branch, so
        // moving 401, 593 or 204 below a range that contains it would skip its special handling.
        when (code) {
            401 -> {
                EventBus.getDefault().post(UnauthorizedEvent())
                return ApiResponse.Error(
                    code = code,
                    data = bodyAsText(),
                    exception = Exception("Client Unauthorized: HTTP 401"),
                )
            }
            593 -> {
                EventBus.getDefault().post(MaintenanceModeActivity)
                return ApiResponse.Error(
                    code = code,
                    data = bodyAsText(),
                    exception = Exception("Maintenance: HTTP 593"),
                )
            }
            204 -> {
                val body = bodyAsText()
                return if (body.isEmpty()) {
                    ApiResponse.Success(code = code, data = null)
                } else {
                    ApiResponse.Success(code = code, data = readBody(this))
                }
            }
            in 200..299 -> {
                val data = readBody(this)
                return ApiResponse.Success(code = code, data = data)
            }
            in 300..599 -> {
                val body = bodyAsText()
                return ApiResponse.Error(code = code, data = body, exception = Exception(body))
            }
            else -> {
                return ApiResponse.Error(code = -1, data = null, exception = Exception("Unknown error"))
            }
        }
    }

    companion object {
        private const val TAG = "BillingRepository"
    }
}
