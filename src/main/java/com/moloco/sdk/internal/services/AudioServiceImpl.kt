package com.moloco.sdk.internal.services

import android.content.Context
import android.media.AudioManager
import androidx.core.content.ContextCompat
import com.moloco.sdk.internal.MolocoLogger

/**
 * AudioServiceImpl Implementation of AudioService. This service provides apis related to audio
 */
internal class AudioServiceImpl(context: Context) : AudioService {
    /**
     * Null when the lookup throws or finds no service; isMediaVolumeOnMute then always reports
     * muted.
     */
    val audioManager: AudioManager? = try {
        // Looked up from the application context rather than the passed one.
        ContextCompat.getSystemService(context.applicationContext, AudioManager::class.java)
    } catch (e: Exception) {
        MolocoLogger.error(TAG, "couldn't get android.media.AudioManager service", e)
        null
    }


    /**
     * Returns whether the media volume is mute or not.
     * @return returns true if the media volume is mute.
     */
    override fun isMediaVolumeOnMute(): Boolean =
        audioManager?.isStreamMute(AudioManager.STREAM_MUSIC) ?: true
}

private const val TAG = "AudioServiceImpl"
