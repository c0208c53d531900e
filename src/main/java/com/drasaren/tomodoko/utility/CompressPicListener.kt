/*
 * Turns compression results into two callbacks. A non-empty result file goes to finishedCallback.
 * An error, a null file or a zero-length file calls errorCallback instead. The start event is
 * ignored.
 */
package com.drasaren.tomodoko.utility

import java.io.File
import top.zibin.luban.OnCompressListener

class CompressPicListener(
    private val errorCallback: () -> Unit,
    private val finishedCallback: (File) -> Unit
) : OnCompressListener {

    override fun onStart() {
    }

    override fun onSuccess(file: File?) {
        if (file == null || file.length() == 0L) {
            errorCallback()
            return
        }
        finishedCallback(file)
    }

    override fun onError(e: Throwable) {
        errorCallback()
    }
}
