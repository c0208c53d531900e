/*
 * Static one-line helpers that each set a single field on a platform android.media.metrics
 * builder. TrackChangeEvent.Builder takes per-track format details, and PlaybackMetrics.Builder
 * takes network bytes read and stream source. Each call changes the given builder in place and
 * returns nothing, so the caller builds from that same instance.
 */
package com.google.android.exoplayer2;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public abstract class w_2 {
    public static void s(TrackChangeEvent.Builder builder, int i) {
        builder.setAudioSampleRate(i);
    }

    public static void y(TrackChangeEvent.Builder builder, int i) {
        builder.setBitrate(i);
    }

    public static void D(TrackChangeEvent.Builder builder, String str) {
        builder.setCodecName(str);
    }

    public static void z(TrackChangeEvent.Builder builder, String str) {
        builder.setContainerMimeType(str);
    }

    public static void C(TrackChangeEvent.Builder builder, int i) {
        builder.setHeight(i);
    }

    public static void t(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguage(str);
    }

    public static void x(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguageRegion(str);
    }

    /**
     * The byte count is passed as a long, so totals beyond the int range are not narrowed.
     */
    public static void m(PlaybackMetrics.Builder builder, long j) {
        builder.setNetworkBytesRead(j);
    }

    public static void B(TrackChangeEvent.Builder builder, String str) {
        builder.setSampleMimeType(str);
    }

    public static void l(PlaybackMetrics.Builder builder, int i) {
        builder.setStreamSource(i);
    }

    public static void w(TrackChangeEvent.Builder builder, int i) {
        builder.setTrackChangeReason(i);
    }

    /**
     * Passes 0, the platform's TRACK_STATE_OFF; v sets the opposite state.
     */
    public static void q(TrackChangeEvent.Builder builder) {
        builder.setTrackState(0);
    }

    /**
     * Passes 1, the platform's TRACK_STATE_ON.
     */
    public static void v(TrackChangeEvent.Builder builder) {
        builder.setTrackState(1);
    }

    public static void r(TrackChangeEvent.Builder builder, float f) {
        builder.setVideoFrameRate(f);
    }

    public static void A(TrackChangeEvent.Builder builder, int i) {
        builder.setWidth(i);
    }
}
