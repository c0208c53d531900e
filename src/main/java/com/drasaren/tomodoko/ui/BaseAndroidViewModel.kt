/*
 * Gives view models lazily created repositories and lifecycles, a shared loading flag, and two
 * helpers that turn suspend network calls into cold flows running on the IO dispatcher. Each
 * helper can raise the loading flag when collection starts. Response helpers then either emit
 * results or call error callbacks, and thrown failures become a no-internet callback with code
 * 900. A request runs only when its flow is collected, so callers must collect it.
 */
package com.drasaren.tomodoko.ui

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drasaren.tomodoko.ToMoApplication
import com.drasaren.tomodoko.ad.AppLovinLifecycle
import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.data.RTSResponse
import com.drasaren.tomodoko.data.repo.ChatRepository
import com.drasaren.tomodoko.data.repo.InAppPurchaseRepository
import com.drasaren.tomodoko.data.repo.MediaStorageRepository
import com.drasaren.tomodoko.data.repo.PopsRepository
import com.drasaren.tomodoko.data.repo.UserRepository
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import okhttp3.ResponseBody
import retrofit2.Response

abstract class BaseAndroidViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each repository is resolved through getInstance with the application context on first
     * access, so a view model only creates what it touches.
     */
    val userRepository: UserRepository by lazy { UserRepository.getInstance(appContext) }

    val chatRepository: ChatRepository by lazy { ChatRepository.getInstance(appContext) }

    val iapRepository: InAppPurchaseRepository by lazy { InAppPurchaseRepository.getInstance(appContext) }

    val popsRepository: PopsRepository by lazy { PopsRepository.getInstance(appContext) }

    val mediaStorageRepository: MediaStorageRepository by lazy { MediaStorageRepository.getInstance(appContext) }

    val appLovinLifecycle by lazy { AppLovinLifecycle.getInstance(appContext) }

    val billingClientLifecycle by lazy {
        BillingClientLifecycle.getInstance(appContext)
    }

    /**
     * Uses the application context, so instances created from it are not tied to an activity.
     */
    val appContext: Context get() = getApplication<ToMoApplication>().applicationContext
    /**
     * Looked up again on every access rather than cached.
     */
    val mainSharedPref: SharedPreferences get() = appContext.getSharedPreferences("mainSharedPref", Context.MODE_PRIVATE)

    /**
     * Left public and mutable so callers can post to it. postValue is used throughout because the
     * flows below run on the IO dispatcher.
     */
    val _isShowLoading = MutableLiveData(false)
    val isShowLoading: LiveData<Boolean> = _isShowLoading

    suspend fun <T> requestFow(
        showLoading: Boolean = true,
        request: suspend () -> Response<T>,
        onError: (code: Int, message: String) -> Unit,
        onErrorBody: ((code: Int, message: ResponseBody) -> Unit)? = null,
        onException: ((e: Throwable) -> Unit)? = null
    ): Flow<Response<T>> {
        // Cold flow: the request runs once for each collection and not before.
        return flow {
            // Non-2xx responses are reported through onError and onErrorBody instead of being
            // emitted.
            RequestResponseFlow(request, onError, onErrorBody)
        }
            .onStart {
                // Because of flowOn this runs on IO, hence postValue instead of setValue.
                if (showLoading) {
                    Log.d(TAG, "showLoading: true")
                    _isShowLoading.postValue(true)
                }
            }
            .catch { cause ->
                // detect if the exception due to cancellation, if not, then give user prompt
                if (cause.message?.toString() == "already complete")
                    // catch only sees upstream failures. An "already complete" message and any
                    // cancellation are rethrown, so they are not reported to the callbacks.
                    throw cause // it is a transparent exception
                else if (cause is CancellationException)
                    throw cause // it is a transparent exception
                else {
                    // Example: a timeout with onException null ends as onError(900, "no internet
                    // connection"), and nothing is emitted.
                    if (onException != null) onException(cause) else onError(
                        NO_INTERNET_CODE,
                        NO_INTERNET_MESSAGE
                    )
                }
            }
            .flowOn(Dispatchers.IO)
    }

    suspend fun rtsRequestFlow(
        showLoading: Boolean = false,
        request: suspend () -> RTSResponse,
        onError: (event: String, message: String) -> Unit
    ): Flow<RTSResponse> {
        // A null error code in the response reaches onError as an empty string.
        return flow {
            // A response with an error is reported through onError instead of being emitted.
            RTSResponseFlow(request) { code, message -> onError(code.orEmpty(), message) }
        }.onStart {
            // Loading is off by default here, unlike in requestFow.
            if (showLoading)
                _isShowLoading.postValue(true)
        }.catch { e ->
            if (e.message.toString() == "already complete")
                // Only the "already complete" message is rethrown. Every other failure,
                // cancellation included, goes to onError as "900" with NO_INTERNET_MESSAGE.
                throw e
            else
                onError(NO_INTERNET_CODE.toString(), NO_INTERNET_MESSAGE)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * postValue lets this be called from any thread, and the value is delivered on the main
     * thread.
     */
    fun showLoading(isShowLoading: Boolean) {
        _isShowLoading.postValue(isShowLoading)
    }

    companion object {
        private const val TAG = "BaseAndroidViewModel"
        /**
         * Code passed to the error callbacks when the request throws instead of returning a
         * response.
         */
        const val NO_INTERNET_CODE = 900
        const val NO_INTERNET_MESSAGE = "no internet connection"
    }
}
