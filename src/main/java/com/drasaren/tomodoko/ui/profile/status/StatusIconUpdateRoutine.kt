/*
 * Sends a status icon update through the view model's requestFow, using StatusUpdateErrorHandler
 * and StatusIconErrorLogger for failures. Each emitted response goes to ApiResponseHandler.
 */
package com.drasaren.tomodoko.ui.profile.status

import com.drasaren.tomodoko.ui.home.ApiResponseHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.onCompletion

internal class StatusIconUpdateRoutine(
    private val viewModel: StatusDurationViewModel,
    private val statusType: String,
    private val statusPayload: Any?,
    private val timezoneRef: Ref.ObjectRef<String>,
    private val content: String?,
    private val duration: String
) {
    suspend fun run() {
        viewModel.requestFow(
            true,
            UpdateStatusIconRequestCoroutine(viewModel, statusType, statusPayload, timezoneRef, content),
            StatusUpdateErrorHandler(viewModel, 1),
            StatusIconErrorLogger(timezoneRef, duration)
        ).onCompletion(HideLoadingCoroutine(viewModel, 1))
            .collect(
                ApiResponseHandler(viewModel, statusType, content, 1)
            )
    }
}
