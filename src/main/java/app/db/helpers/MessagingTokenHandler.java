/*
 * Carries one target whose type depends on the role: a VideoSize for the media event, a
 * FetchResponse for the config continuation, a FirebaseMessaging for the cloud-message listener.
 * The event time is set only by the VideoSize constructor, so invoke on an instance from the
 * one-argument constructor passes a null event time.
 */
package app.db.helpers;

import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import work.WorkQueue;

public final class MessagingTokenHandler implements ListenerSet.Event, OnSuccessListener, SuccessContinuation, WorkQueue.Listener {

    public final Object target;

    private AnalyticsListener.EventTime eventTime;

    public MessagingTokenHandler(AnalyticsListener.EventTime eventTime, VideoSize playbackParameters) {
        this.eventTime = eventTime;
        this.target = playbackParameters;
    }

    public MessagingTokenHandler(Object target) {
        this.target = target;
    }

    @Override
    public Task then(Object o) {
        ConfigContainer it = (ConfigContainer) o;
        // Ignores the fetched container and returns an already-completed Task holding the stored
        // fetch response, so the chain continues with that response.
        return Tasks.forResult((ConfigFetchHandler.FetchResponse) target);
    }

    @Override
    public void invoke(Object o) {
        AnalyticsListener listener = (AnalyticsListener) o;
        VideoSize playbackParameters = (VideoSize) target;
        // The VideoSize is passed to onVideoSizeChanged with its event time.
        listener.onVideoSizeChanged(eventTime, playbackParameters);
        int speed = playbackParameters.width;
    }

    @Override
    public void onSuccess(Object o) {
        CloudMessage it = (CloudMessage) o;
        // Forwards the message to the stored FirebaseMessaging instance through its static
        // handler.
        FirebaseMessaging.onCloudMessage((FirebaseMessaging) target, it);
    }

}
