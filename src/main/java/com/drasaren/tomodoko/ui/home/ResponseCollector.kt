package com.drasaren.tomodoko.ui.home

import android.util.Log
import com.drasaren.tomodoko.data.user.GetProfileByHandleOrEmailResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

// type 0 posts the previewed profile; any other type reports a successful notification setting update
class ResponseCollector(
    private val viewModel: HomeViewModel, private val type: Int
) : FlowCollector<Response<*>> {
    override suspend fun emit(value: Response<*>) {
        when (type) {
            0 -> handleResponse(value)
            else -> handleResponse(value)
        }
    }

    private fun handleResponse(response: Response<*>) {
        when (type) {
            // The body is cast to GetProfileByHandleOrEmailResponse, so a null or differently typed body throws here;
            // postValue can be called off the main thread.
            0 -> viewModel._profileToPreview.postValue(
                response.body() as GetProfileByHandleOrEmailResponse
            )

            else -> {
                Log.d("HomeViewModel", "setFriendNotificationSetting success")
                viewModel._setFriendNotificationSettingsResult.value = true
            }
        }
    }
}
