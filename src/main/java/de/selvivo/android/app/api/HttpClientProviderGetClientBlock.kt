/*
 * Passes one prebuilt OkHttpClient into Ktor's OkHttp engine: the outer block, given to the
 * HttpClient constructor, configures the engine with the inner block, which sets that client as
 * preconfigured.
 */
package de.selvivo.android.app.api

import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import okhttp3.OkHttpClient

internal class HttpClientProviderGetClientBlock(private val okHttpClient: OkHttpClient) :
	(HttpClientConfig<OkHttpConfig>) -> Unit {

	override fun invoke(clientConfig: HttpClientConfig<OkHttpConfig>) {
		clientConfig.engine(OkHttpEngineBlock(this.okHttpClient))
	}

	private class OkHttpEngineBlock(private val okHttpClient: OkHttpClient) :
		(OkHttpConfig) -> Unit {

		override fun invoke(okHttpConfig: OkHttpConfig) {
			// Ktor builds its engine from this client, so settings made on it, such as the
			// certificate pinner, carry over.
			okHttpConfig.preconfigured = this.okHttpClient
		}
	}
}
