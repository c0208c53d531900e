/*
 * Gives a cluster distance of 80 on Android 11 (API R) or later when Utils.checkMemoryStatus() is
 * true, otherwise 100.
 */
package com.drasaren.tomodoko

import android.os.Build
import com.drasaren.tomodoko.utility.Utils

object OSVersionRelatedConfig {
    val DATING_AGENT_CLUSTER_DISTANCE: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Utils.checkMemoryStatus())
            80
        else
            100
}
