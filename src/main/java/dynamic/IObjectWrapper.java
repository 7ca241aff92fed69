/*
 * Binder interface for an object wrapper. Stub.asInterface turns a raw IBinder into an
 * IObjectWrapper: null stays null, a binder whose queryLocalInterface finds a local IObjectWrapper
 * yields that object directly, and any other binder is wrapped in an IObjectWrapperProxy.
 */
package dynamic;

import android.os.IBinder;
import android.os.IInterface;

import binder.BaseStub;

public interface IObjectWrapper extends IInterface {
    abstract class Stub extends BaseStub implements IObjectWrapper {
        public static IObjectWrapper asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // This descriptor string must match the one IObjectWrapperProxy passes to BaseProxy,
            // or local lookups and proxies would disagree.
            IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (iInterfaceQueryLocalInterface instanceof IObjectWrapper) {
                return (IObjectWrapper) iInterfaceQueryLocalInterface;
            }
            return new IObjectWrapperProxy(iBinder);
        }

        public Stub(String str) {
            super(str);
        }
    }
}
