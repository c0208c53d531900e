/*
 * Runs a Retrofit call inside a flow and turns failures into onError calls with a code and
 * message, first handing the raw error body to onHttpError if one is given.
 */
package com.drasaren.tomodoko.ui

import android.util.Log
import com.google.gson.Gson
import com.drasaren.tomodoko.data.RequestErrorBody
import com.drasaren.tomodoko.utility.logToCrashlytics
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Emits a successful response; otherwise parses the error body and reports it through [onError].
 */
internal suspend fun <T> FlowCollector<Response<T>>.RequestResponseFlow(
    block: suspend () -> Response<T>,
    onError: (code: Int, message: String) -> Unit,
    onHttpError: ((Int, response: ResponseBody) -> Unit)? = null
) {
    val response = block()
    if (response.isSuccessful) {
        emit(response)
    } else {
        try {
            // A failed response with no error body calls neither callback and emits nothing.
            response.errorBody()?.let { body ->
                onHttpError?.invoke(response.code(), body)
                val json = Gson().fromJson(
                    body.string().also {
                        logToCrashlytics(it)
                        Log.d("BaseAndroidViewModel", it)
                    },
                    RequestErrorBody::class.java
                )
                // The body's code wins over the HTTP status; for example, a 404 whose body has
                // only a message reports 404 with that message.
                onError(json.code ?: response.code(), json.message)
            }
        } catch (e: Exception) {
            // Any read or parse failure, including an empty body that Gson turns into null,
            // reports the status and reason, for example "500, Internal Server Error".
            onError(response.code(), "${response.code()}, ${response.message()}")
        }
    }
}
