/*
 * Client builder whose a method casts the options object to SignInOptions and builds a
 * CredentialsClient from the context, looper, client settings and both connection listeners.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import common.ClientSettings;
import credentials.CredentialsClient;

final class SignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client a(Context context, Looper looper, ClientSettings clientSettings, Object object,
            com.google.android.gms.common.api.d_2.a_2 connectedCallbacks,
            com.google.android.gms.common.api.d_2.b_2 connectionFailedListener) {
        return new CredentialsClient(context, looper, clientSettings, (SignInOptions) object, connectedCallbacks, connectionFailedListener);
    }

    public SignInClientBuilder() {}
}
