/*
 * Makes one verification-mail request and emits the response into the enclosing flow when it
 * succeeds. On failure it turns the error into an optional status code and hands that to
 * onFailure, together with the message, or an empty string when there is none.
 */
package com.drasaren.tomodoko.ui.login

import android.util.Log
import com.drasaren.tomodoko.data.mbid.MBIDRequestVerificationResult
import com.synelix.mbid.loginsdk.data.model.SampleRequestVerifyResp
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<SampleRequestVerifyResp>.requestVerificationFlowCollector(
        request: suspend () -> MBIDRequestVerificationResult,
        onFailure: (code: Int?, message: String) -> Unit
) {
    val value = request()
    if (value.isSuccessfully()) {
        // A successful result is expected to carry sampleRequestVerifyResp, and the !! throws if
        // it does not.
        emit(value.sampleRequestVerifyResp!!)
    } else {
        Log.d("LoginViewModel", "code: ${value.error?.code}")
        // Only known error codes pass their status code on; others report null
        var code: Int? = null
        // The five listed codes keep their statusCode, and an unlisted code or a missing error
        // leaves code null.
        when (value.error?.code) {
            "invalid_code" -> {
                //收到錯誤信件代碼
                code = value.error!!.statusCode
            }
            "too_many_request" -> {
                //短時間內請求新驗證信過多
                code = value.error!!.statusCode
            }
            "mailbox_not_found" -> {
                //找不到mbid
                code = value.error!!.statusCode
            }
            "mx_record_not_found" -> {
                //信箱伺服器不存在
                code = value.error!!.statusCode
            }
            "invalid_type" -> {
                //不合法的信箱格式
                code = value.error!!.statusCode
            }
        }
        onFailure(code, value.error?.message ?: "")
    }
}
