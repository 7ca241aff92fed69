package de.selvivo.android.app.api

import android.util.Log
import apievents.UnauthorizedEvent
import de.selvivo.android.BuildConfig
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.error.Unauthorized
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.utils.security.DeviceFingerprintManager
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.compression.ContentEncoding
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.serialization.gson.gson
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

class ApiClient(
	apiHelper: ApiHelper,
	private val cookieStore: SelvivoCookieStore,
	private val deviceFingerprintManager: DeviceFingerprintManager
) {

	private val httpClient: HttpClient

	init {
		val okHttpClientBuilder = OkHttpClient.Builder()
		okHttpClientBuilder.certificatePinner(
			CertificatePinner.Builder().build()
		)

		val okHttpClient = okHttpClientBuilder.build()

		val client = HttpClient(OkHttp, HttpClientProviderGetClientBlock(okHttpClient)).config {
			install(HttpCookies) {
				storage = this@ApiClient.cookieStore
			}
			install(ContentNegotiation) {
				gson {
					disableHtmlEscaping()
					setPrettyPrinting()
					setLenient()
				}
			}
			install(HttpRequestRetry) {
				// The delayMillis call further down runs later and replaces the delay set here, so
				// only that one takes effect.
				exponentialDelay()
				maxRetries = 3
				// Passing -1 keeps maxRetries at 3. Only 5xx responses are retried; 2xx, 4xx and
				// other statuses go straight back to the caller.
				retryIf(-1) { _, response ->
					if (response.status.value in 200..299) {
						return@retryIf false
					}

					return@retryIf response.status.value in 500..599
				}
				// Only unresolved host names are retried. Timeouts and other exceptions reach the
				// caller after the first attempt.
				retryOnExceptionIf(maxRetries = -1) { _, cause ->
					cause is UnknownHostException
				}
				// First retry after three seconds, second retry after another six seconds
				delayMillis(true) { retry ->
					retry * 3000L
				}
			}
			// Full request/response logging exposes credentials and session cookies, so it is limited to debug builds
			if (BuildConfig.DEBUG) {
				install(Logging) {
					logger = object : Logger {
						override fun log(message: String) {
							Log.v("Ktor client", message)
						}
					}
					level = LogLevel.ALL
				}
			}
			// Each limit is one minute. With three retries and their delays, a failing call can
			// take several minutes.
			install(HttpTimeout) {
				this.connectTimeoutMillis = 60_000
				this.requestTimeoutMillis = 60_000
				this.socketTimeoutMillis = 60_000
			}
			defaultRequest {
			}
			install(ContentEncoding) {
				gzip()
			}
		}
		this.httpClient = client
	}

	fun clearCookies() {
		this.cookieStore.clearCookies()
	}

	fun getHttpClient() = this.httpClient

	fun getDeviceFingerprintManager() = deviceFingerprintManager

	suspend inline fun <reified T> get(url: String): ApiResult = request<T>(url, HttpMethod.Get, null)

	suspend inline fun <reified T> post(url: String, body: Any): ApiResult = request<T>(url, HttpMethod.Post, body)

	suspend inline fun <reified T> put(url: String, body: Any): ApiResult = request<T>(url, HttpMethod.Put, body)

	suspend inline fun <reified T> delete(url: String): ApiResult = request<T>(url, HttpMethod.Delete, null)

	/**
	 * Sends a JSON request and maps the answer: 2xx to [ApiResult.Success] with the body read as T (no data for an
	 * empty 204), 401 posts [UnauthorizedEvent] and 593 (maintenance) posts MaintenanceModeActivity's companion, each
	 * sticky (it waits for the first screen whose sticky handler takes it) with an Error; any other status, and any
	 * exception, gives an [ApiResult.Error].
	 */
	suspend inline fun <reified T> request(url: String, method: HttpMethod, body: Any?): ApiResult {
		return try {
			val response = getHttpClient().request(url) {
				this.method = method
				contentType(ContentType.Application.Json)
				accept(ContentType.Application.Json)
				// Listed endpoints additionally get the device fingerprint header
				if (url.substringAfterLast("/") in unauthenticatedEndpoints) {
					header("LUD", getDeviceFingerprintManager().fingerprint)
				}
				if (body != null) {
					setBody(if (body is JSONObject) body.toString() else body)
				}
			}
			val status = response.status.value
			when {
				status == 401 -> {
					EventBus.getDefault().postSticky(UnauthorizedEvent())
					ApiResult.Error(status, response.bodyAsText(), Unauthorized())
				}
				status == 593 -> {
					EventBus.getDefault().postSticky(MaintenanceModeActivity)
					ApiResult.Error(status, response.bodyAsText(), Exception("Maintenance: HTTP $status"))
				}
				status in 200..299 -> {
					if (status == 204 && response.bodyAsText().isEmpty()) {
						ApiResult.Success(status, null)
					} else {
						ApiResult.Success(status, response.body<T>())
					}
				}
				status in 300..599 -> {
					val errorBody = response.bodyAsText()
					ApiResult.Error(status, errorBody, Exception(errorBody))
				}
				else -> ApiResult.Error(-1, null, Exception("Unknown error"))
			}
		} catch (e: Exception) {
			createErrorResponse(e)
		}
	}

	companion object {

		val unauthenticatedEndpoints = listOf(
			"register.json",
			"login.json",
			"fb-connect.json",
			"google-connect.json"
		)

		/**
		 * Creates a generic API [ApiResult.Error] instance with error code -1 for the given exception.
		 * A cancellation of the calling coroutine is thrown on, so that it ends the caller.
		 */
		fun createErrorResponse(e: Exception): ApiResult.Error {
			if (e is CancellationException) throw e
			Log.e("Ktor client", "Can not execute the API Call.", e)
			return ApiResult.Error(-1, null, e)
		}

		fun isFeatureEnabled() = SelvivoApplication.instance.isConnected()
	}
}
