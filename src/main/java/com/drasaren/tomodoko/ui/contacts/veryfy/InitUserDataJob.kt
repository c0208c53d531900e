/*
 * Runs the user-data update on the Default dispatcher through requestFow. Each emitted response
 * posts true to _isInitUserDataSuccessFul, the error handler posts false, and the loading
 * indicator is hidden when the flow completes.
 */
package com.drasaren.tomodoko.ui.contacts.veryfy

import android.util.Log
import com.drasaren.tomodoko.data.user.AgentProfile
import kotlinx.coroutines.Dispatchers.Default
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withContext

internal suspend fun PhoneNumberVerifyCodeViewModel.initUserDataJob() = withContext(Default) {
    val func = suspend { UpdatePhoneStateCoroutine(this@initUserDataJob) }
    // Only the message is logged and the code argument is ignored, so every failure posts false.
    val errorHandler: (code: Int?, errorMessage: String) -> Unit =
        { _, errorMessage ->
            Log.d("PhoneNumberVerifyCodeViewModel", "update user data failed: $errorMessage")
            _isInitUserDataSuccessFul.postValue(false)
        }

    requestFow(
        true,
        func,
        errorHandler
    )
        .onCompletion { showLoading(false) }
        .collect {
            Log.d("PhoneNumberVerifyCodeViewModel", "update success: ${it.body()?.phone}")
            _isInitUserDataSuccessFul.postValue(true)
        }
}
