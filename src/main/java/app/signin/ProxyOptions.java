/*
 * Field-less options type for ProxyApis.proxyApi. equals returns true only for the same instance
 * and false for any non-ProxyOptions object. Comparing two distinct ProxyOptions throws
 * NullPointerException, and so does hashCode.
 */
package app.signin;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;

/**
 * Options of the {@link ProxyApis#proxyApi}.
 */
public final class ProxyOptions implements Api.c_2 {

    // Always throws a NullPointerException.
    public final Bundle toBundle() {
        throw null;
    }
    static {
        new Bundle();
    }
    @Override
    public final boolean equals(Object object) {
        if(object == this) {
            return true;
        }else if(object instanceof ProxyOptions) {
            ProxyOptions options = (ProxyOptions) object;
            throw null;
        }else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
