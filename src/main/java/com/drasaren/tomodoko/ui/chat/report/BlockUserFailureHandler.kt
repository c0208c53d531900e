/*
 * Runs when the block request fails; the code and message are ignored, and only FAIL is posted for
 * the observer to show an error.
 */
package com.drasaren.tomodoko.ui.chat.report

import android.util.Log

class BlockUserFailureHandler(
    private val model: ReportMessageViewModel
) : Function2<Int, String, Unit> {
    override fun invoke(code: Int, message: String) {
        model._blockResultEvent.postValue(ReportMessageViewModel.BlockResultEvent.FAIL)
        Log.d("ReportMessageViewModel", "fail to block user")
    }
}
