/*
 * Unpacks incoming calls to the device controller listener. For each call code, v reads that
 * call's arguments from the parcel in a fixed order, calls L_2.b on the parcel and then invokes
 * the matching abstract callback. Codes 1 through 15 each map to one callback and return true, and
 * any other code returns false. Subclasses supply only the callbacks, because v is final.
 */
package app.cast.internal;

import android.os.Parcel;

import castmodel.LaunchRequest;
import com.google.android.gms.internal.cast.L_2;
import com.google.android.gms.internal.cast.x_2;

public abstract class CastDeviceControllerListenerStub extends x_2 implements CastDeviceControllerListener {
   public CastDeviceControllerListenerStub() {
      super("com.google.android.gms.cast.internal.ICastDeviceControllerListener");
   }

   @Override
   protected final boolean v(int code, Parcel data, Parcel reply) {
      boolean wasLaunched = false;
      switch(code) {
      case 1:
         // The code parameter is reused to hold the int that was read. The switch has already
         // picked the case, so overwriting it changes nothing about dispatch.
         code = data.readInt();
         L_2.b(data);
         this.onStatusChanged(code);
         return true;
      case 2:
         LaunchRequest request = (LaunchRequest)L_2.a(data, LaunchRequest.CREATOR);
         String sessionId = data.readString();
         String statusText = data.readString();
         // Any nonzero int counts as true: 1 or 5 both set wasLaunched, while 0 leaves it false.
         if(data.readInt() != 0) {
            wasLaunched = true;
         }

         L_2.b(data);
         this.onApplicationConnected(request, sessionId, statusText, wasLaunched);
         return true;
      case 3:
         code = data.readInt();
         L_2.b(data);
         this.onError(code);
         return true;
      case 4:
         // A string, a double and an int are read in that order to move past them. onHeartbeat
         // receives none of their values.
         data.readString();
         data.readDouble();
         int marker = L_2.a;
         data.readInt();
         L_2.b(data);
         this.onHeartbeat();
         return true;
      case 5:
         String namespace = data.readString();
         String message = data.readString();
         L_2.b(data);
         this.onMessageReceived(namespace, message);
         return true;
      case 6:
         String binaryNamespace = data.readString();
         byte[] payload = data.createByteArray();
         L_2.b(data);
         this.onBinaryMessageReceived(binaryNamespace, payload);
         return true;
      case 7:
         code = data.readInt();
         L_2.b(data);
         this.onVolumeChanged(code);
         return true;
      case 8:
         code = data.readInt();
         L_2.b(data);
         this.onStandbyChanged(code);
         return true;
      case 9:
         code = data.readInt();
         L_2.b(data);
         this.onInactiveChanged(code);
         return true;
      case 10:
         // The leading string is read but not passed on. The long comes before the int in the
         // parcel, yet onRequestResult takes them as (code, requestId).
         data.readString();
         long requestId = data.readLong();
         code = data.readInt();
         L_2.b(data);
         this.onRequestResult(code, requestId);
         return true;
      case 11:
         data.readString();
         long latency = data.readLong();
         L_2.b(data);
         this.onLatencyUpdated(latency);
         return true;
      case 12:
         DeviceUpdate update = (DeviceUpdate)L_2.a(data, DeviceUpdate.CREATOR);
         L_2.b(data);
         this.onDeviceUpdated(update);
         return true;
      case 13:
         DeviceStatus status = (DeviceStatus)L_2.a(data, DeviceStatus.CREATOR);
         L_2.b(data);
         this.onStatusUpdated(status);
         return true;
      case 14:
         code = data.readInt();
         L_2.b(data);
         this.onPlaybackStopped(code);
         return true;
      case 15:
         code = data.readInt();
         L_2.b(data);
         this.onPlayerError(code);
         return true;
      default:
         return false;
      }
   }
}
