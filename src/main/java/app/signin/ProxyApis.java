package app.signin;

import com.google.android.gms.common.api.Api;

/**
 * Holds the Auth proxy API.
 */
public final class ProxyApis {

    /**
     * API object associated with the proxy api.
     */
    public static final Api<ProxyOptions> proxyApi;

    static {
        // This key is separate from the Google Sign In key, and ProxyClientBuilder casts the
        // options to ProxyOptions.
        Api.ClientKey googleApiClientKey = new Api.ClientKey<>();
        proxyApi =
            new Api<>(
                        "Auth.PROXY_API", new ProxyClientBuilder(), googleApiClientKey);
    }
}
