/*
 * Sends calls to a remote device controller over a binder. Each method takes a fresh parcel from
 * v, writes its arguments in a fixed order and passes the parcel to M1 with a number specific to
 * that method. The other side reads Parcel values by position, so the write order in each method
 * must stay as shown.
 */
package app.cast.internal;

import android.os.IBinder;
import android.os.Parcel;

import castmodel.ConnectionParams;
import com.google.android.gms.internal.cast.L_2;
import com.google.android.gms.internal.cast.a_2;

public final class CastDeviceControllerProxy extends a_2 {
   CastDeviceControllerProxy(IBinder binder) {
      super(binder, "com.google.android.gms.cast.internal.ICastDeviceController");
   }

   public final void requestStatus() {
      Parcel data = this.v();
      this.M1(data, 17);
   }

   public final void requestDisconnect() {
      Parcel data = this.v();
      this.M1(data, 1);
   }

   public final void sendMessage(String first, String second) {
      Parcel data = this.v();
      data.writeString(first);
      data.writeString(second);
      int marker = L_2.a;
      // A trailing int 0 always follows the two strings in this call's parcel.
      data.writeInt(0);
      this.M1(data, 14);
   }

   public final void launchApplication(String applicationId, ConnectionParams params) {
      Parcel data = this.v();
      data.writeString(applicationId);
      L_2.c(data, params);
      this.M1(data, 13);
   }

   public final void registerListener(CastDeviceControllerListener listener) {
      Parcel data = this.v();
      L_2.d(data, listener);
      this.M1(data, 18);
   }

   public final void stopApplication(String sessionId) {
      Parcel data = this.v();
      data.writeString(sessionId);
      this.M1(data, 11);
   }

   public final void sendRequest(long requestId, String namespace, String message) {
      Parcel data = this.v();
      // requestId comes first in the signature but is written last, after namespace and message.
      data.writeString(namespace);
      data.writeString(message);
      data.writeLong(requestId);
      this.M1(data, 9);
   }

   public final void joinApplication(String applicationId) {
      Parcel data = this.v();
      data.writeString(applicationId);
      this.M1(data, 5);
   }

   public final void requestHeartbeat() {
      Parcel data = this.v();
      this.M1(data, 19);
   }

   public final void removeNamespace(String namespace) {
      Parcel data = this.v();
      data.writeString(namespace);
      this.M1(data, 12);
   }
}
