/*
 * Issues three requests to a remote cast service that all use one layout: a BundleCallback
 * followed by a string array of keys, sent through M1. The number 5, 7 or 6 passed to M1 is the
 * only thing that differs between the applications, media and volume requests.
 */
package app.cast.internal;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.cast.L_2;
import com.google.android.gms.internal.cast.a_2;

public final class CastServiceProxy extends a_2 {
   CastServiceProxy(IBinder binder) {
      super(binder, "com.google.android.gms.cast.internal.ICastService");
   }

   public final void requestApplications(BundleCallback callback, String[] keys) {
      Parcel data = this.v();
      L_2.d(data, callback);
      data.writeStringArray(keys);
      this.M1(data, 5);
   }

   public final void requestMedia(BundleCallback callback, String[] keys) {
      Parcel data = this.v();
      L_2.d(data, callback);
      data.writeStringArray(keys);
      this.M1(data, 7);
   }

   public final void requestVolumes(BundleCallback callback, String[] keys) {
      Parcel data = this.v();
      L_2.d(data, callback);
      data.writeStringArray(keys);
      this.M1(data, 6);
   }
}
