/*
 * Provides a playback-control slot for native video that ignores its arguments and draws nothing.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal val NativeVideoPlaybackControlUI: @Composable BoxScope.(Boolean, () -> Unit) -> Unit = { _, _ -> }
