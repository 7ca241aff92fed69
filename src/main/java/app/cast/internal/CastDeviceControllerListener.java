/*
 * Callbacks for a cast device controller's events, such as errors, status and volume changes,
 * application connection, and string or binary messages. CastDeviceControllerListenerStub decodes
 * incoming calls into these methods.
 */
package app.cast.internal;

import android.os.IInterface;

import castmodel.LaunchRequest;

public interface CastDeviceControllerListener extends IInterface {
   void onError(int code);

   void onLatencyUpdated(long latency);

   void onStatusUpdated(DeviceStatus status);

   void onPlaybackStopped(int code);

   void onDeviceUpdated(DeviceUpdate update);

   /**
    * The stub sets wasLaunched to true for any nonzero int it reads.
    */
   void onApplicationConnected(LaunchRequest request, String sessionId, String statusText, boolean wasLaunched);

   void onStandbyChanged(int code);

   void onInactiveChanged(int code);

   void onPlayerError(int code);

   void onVolumeChanged(int code);

   void onHeartbeat();

   void onStatusChanged(int code);

   void onMessageReceived(String namespace, String message);

   void onRequestResult(int code, long requestId);

   void onBinaryMessageReceived(String namespace, byte[] payload);
}
