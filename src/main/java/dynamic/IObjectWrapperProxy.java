/*
 * Proxy for an IObjectWrapper reached through a binder; its package-private constructor hands the
 * binder and the interface descriptor to BaseProxy.
 */
package dynamic;

import android.os.IBinder;

import binder.BaseProxy;

public final class IObjectWrapperProxy extends BaseProxy implements IObjectWrapper {
    IObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
