/*
 * Snapshot of an on-screen view: its bitmap and its bounding rectangle.
 */
package com.drasaren.tomodoko.ui.dating.tutorial

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.annotation.Keep

@Keep
data class TutorialData(val viewBitmap: Bitmap, val viewRect: Rect)
