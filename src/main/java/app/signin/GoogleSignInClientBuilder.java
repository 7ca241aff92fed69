/*
 * Client builder for the Google Sign-In Api built in SignInApis. Its a method casts the options
 * object to GoogleSignInOptions and passes it, with the context, looper, client settings and both
 * connection listeners, to a new SignInClient.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

import common.ClientSettings;
import googlesignin.SignInClient;

final class GoogleSignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client a(Context context, Looper looper, ClientSettings clientSettings, Object object,
            com.google.android.gms.common.api.d_2.a_2 connectedCallbacks,
            com.google.android.gms.common.api.d_2.b_2 connectionFailedListener) {
        return new SignInClient(context, looper, clientSettings, (GoogleSignInOptions) object, connectedCallbacks, connectionFailedListener);
    }

    public GoogleSignInClientBuilder() {}
}
