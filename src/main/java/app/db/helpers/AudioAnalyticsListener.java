/*
 * Declares, without bodies, the callbacks an implementer must supply for audio decoder, audio sink
 * and video renderer events, on top of the four interfaces it extends. Each method declared here
 * is abstract. Any implementing class must therefore provide all of them, including the paired add
 * and remove of AudioSink.a_2 listeners.
 */
package app.db.helpers;

import android.os.Looper;

import androidx.media3.exoplayer.audio.AudioSink;

import com.google.common.collect.ImmutableList;

import upstream.TransferMeter;

public interface AudioAnalyticsListener extends androidx.media3.common.x_2.c_2, androidx.media3.exoplayer.source.l_2,
        TransferMeter.EventListener, androidx.media3.exoplayer.drm.c_2 {

    void onAudioDecoderInitialized(long eventTime, long elapsedRealtimeMs, String decoderName);

    /**
     * Takes a raw ImmutableList, so the element type is not checked by the compiler.
     */
    void onTracksUpdated(ImmutableList immutableList, androidx.media3.exoplayer.source.k_2.b_2 mediaPeriodId);

    void onStreamChanged(FragmentCurriculumPickerLibraryBinding eventTime);

    void onStarted();

    void onStopped();

    void onAudioDisabled(androidx.media3.exoplayer.f_2 decoderCounters);

    void onAudioDecoderReleased(String decoderName);

    void onPlayerSet(androidx.media3.common.x_2 eventTime, Looper applicationLooper);

    void onAudioUnderrun(int bufferSize, long bufferSizeMs);

    void addAudioSinkListener(AudioSink.a_2 listener);

    void onDecoderCreated(String eventTime);

    void removeAudioSinkListener(AudioSink.a_2 listener);

    void onAudioSinkWritten(int bufferSize, long elapsedRealtimeMs);

    void onAudioEnabled(androidx.media3.exoplayer.f_2 decoderCounters);

    void onAudioCountersUpdated(androidx.media3.exoplayer.f_2 decoderCounters);

    void onAudioInputFormatChanged(androidx.media3.common.o_2 format,
            androidx.media3.exoplayer.g_2 decoderReuseEvaluation);

    void onAudioSinkError(Exception error);

    void onAudioSinkRendered(long drainingAudioProcessorIndex);

    void onAudioOutputFormatChanged(androidx.media3.common.o_2 eventTime,
            androidx.media3.exoplayer.g_2 decoderReuseEvaluation);

    void onAudioDecoderError(Exception eventTime);

    void onAudioCodecError(Exception error);

    /**
     * The surface arrives as a plain Object, so an implementer must cast it to the type it
     * expects.
     */
    void onRenderedFirstFrame(long eventTime2, Object oSurface);

    void onVideoDecoderInitialized(long elapsedRealtimeMs, long initializationDurationMs, String decoderName);

    void onDroppedFrames(int count, long intervalMs, long intervalCount);

    void onVideoDisabled(androidx.media3.exoplayer.f_2 manifest);
}
