/*
 * Writes the details of a failed status icon update to Crashlytics logs, then records a
 * FAIL_TO_UPDATE_STATUS_ICON exception after those log lines.
 */
package com.drasaren.tomodoko.ui.profile.status

import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody

internal class StatusIconErrorLogger(
    private val timezoneRef: Ref.ObjectRef<String>,
    private val duration: String
) : Function2<Int?, ResponseBody?, Unit> {
    override fun invoke(code: Int?, body: ResponseBody?) {
        // string() consumes the body, so it is read only once here. A null body is logged as an
        // empty string.
        val errorBody = body?.string().orEmpty()
        logToCrashlytics("code: $code")
        logToCrashlytics("error body: $errorBody")
        logToCrashlytics("duration: $duration")
        logToCrashlytics("timezone: ${timezoneRef.element}")
        recordExceptionToCrashlytics(Throwable("FAIL_TO_UPDATE_STATUS_ICON"))
    }
}
