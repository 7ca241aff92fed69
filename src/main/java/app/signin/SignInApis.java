package app.signin;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

/**
 * The API object to be used by clients to have access to the Auth API capabilities provided by
 * Google Play services.
 */
public final class SignInApis {
    /**
     * Key to be used to identify the Google Sign In API when building a google client.
     */
    public static final Api<GoogleSignInOptions> googleSignInApi;

    static {
        // Each Api gets its own new ClientKey, so this key is separate from the one in ProxyApis.
        Api.ClientKey googleApiClientKey = new Api.ClientKey<>();
        // This builder instance is created and discarded.
        new SignInClientBuilder();
        GoogleSignInClientBuilder googleSignInClientBuilder = new GoogleSignInClientBuilder();
        // Reading the field makes sure ProxyApis is initialized.
        Api<ProxyOptions> proxyApi = ProxyApis.proxyApi;

        // Clients for this Api come from GoogleSignInClientBuilder, which casts the options object
        // to GoogleSignInOptions.
        googleSignInApi =
                new Api<>(
                        "Auth.GOOGLE_SIGN_IN_API",
                        googleSignInClientBuilder,
                        googleApiClientKey);

    }
}
