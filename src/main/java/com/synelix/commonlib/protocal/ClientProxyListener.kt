/*
 * Receives failed requests as request type, error code and message.
 */
package com.synelix.commonlib.protocal

interface ClientProxyListener {

    fun onResponseError(requestType: Int, errorCode: Int, errorMessage: String?)
}
