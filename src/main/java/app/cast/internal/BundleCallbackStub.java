/*
 * Decodes incoming calls for the bundle callback: code 1 reads a Bundle from the parcel, calls
 * L_2.b on it and passes the Bundle to onBundleReceived. Any other code returns false.
 */
package app.cast.internal;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.internal.cast.L_2;
import com.google.android.gms.internal.cast.x_2;

public abstract class BundleCallbackStub extends x_2 implements BundleCallback {
   public BundleCallbackStub() {
      super("com.google.android.gms.cast.internal.IBundleCallback");
   }

   @Override
   protected final boolean v(int code, Parcel data, Parcel reply) {
      if(code == 1) {
         Bundle bundle = (Bundle)L_2.a(data, Bundle.CREATOR);
         L_2.b(data);
         this.onBundleReceived(bundle);
         return true;
      } else {
         return false;
      }
   }
}
