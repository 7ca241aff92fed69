/*
 * Client builder registered with ProxyApis.proxyApi. Its b method casts the options object to
 * ProxyOptions and builds a ProxyApiClient from the context, looper, client settings and both
 * connection listeners.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import common.ClientSettings;
import connection.ConnectionCallback;
import connection.ConnectionFailureListener;
import proxy.ProxyApiClient;

final class ProxyClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client b(Context context, Looper looper, ClientSettings clientSettings, Object o, ConnectionCallback callbacks,
            ConnectionFailureListener connectionFailedListener) {
        return new ProxyApiClient(context, looper, clientSettings,
                (ProxyOptions) o, callbacks, connectionFailedListener);
    }

    public ProxyClientBuilder() {}
}
