/*
 * Builds a DeviceInfo snapshot from several sources: Build constants, the default locale, the
 * telephony network operator name, the system display density and a resource boolean. Each invoke
 * call creates a fresh DeviceInfo, and only the tablet flag is cached per instance. Null Build
 * fields and a missing TelephonyManager become empty strings.
 */
package com.moloco.sdk.internal.services

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.moloco.sdk.R
import java.util.Locale

/**
 * DeviceInfoService Implementation for android device interface.
 */
internal class AndroidDeviceInfoService(private val context: Context) : DeviceInfoService {
     /**
      * This is resolved from this context's resources on first access and then reused, so later
      * configuration changes are not reflected.
      */
     private val isTablet by lazy {
         context.resources.getBoolean(R.bool.isTablet)
    }

    /**
     * Returns the current android device's information.
     * @return [DeviceInfo] for android device.
     */
    override suspend fun invoke(): DeviceInfo =
        DeviceInfo(
            make = Build.MANUFACTURER ?: "",
            model = Build.MODEL ?: "",
            hardware = Build.HARDWARE ?: "",
            isTablet = isTablet,
            os = "android",
            osv = Build.VERSION.RELEASE,
            sdk = Build.VERSION.SDK_INT,
            language = Locale.getDefault().language,
            carrier = (ContextCompat.getSystemService(this.context, TelephonyManager::class.java))?.networkOperatorName.orEmpty(),
            devicePixelRatio = Resources.getSystem().displayMetrics.density
        )
}
