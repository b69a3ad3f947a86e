/*
 * Stand-in for ExoPlayer's Cast extension (com.google.android.exoplayer2.ext.cast), which is served
 * by no registry here. Told by CastPlayer when a Cast session, and with it a RemoteMediaClient of
 * the Cast framework, comes and goes. The Cast device itself is not rebuilt.
 */
package com.google.android.exoplayer2.ext.cast;

/** Listens for the availability of a Cast session to play on. */
public interface SessionAvailabilityListener {

    /** A Cast session has started or resumed: CastPlayer can now play on the Cast device. */
    void onCastSessionAvailable();

    /** The Cast session has ended or been suspended. */
    void onCastSessionUnavailable();
}
