/*
 * Puts Compose content inside a ComposeView for classic View hierarchies, wrapped in MaterialTheme
 * and given a full-size modifier to apply.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView

fun NativeAdComposeViewWrapper(
    activity: Activity,
    content: @Composable (modifier: Modifier) -> Unit,
): ComposeView = ComposeView(activity)
    .apply {
        setContent {
            MaterialTheme {
                content(Modifier.fillMaxSize())
            }
        }
    }
