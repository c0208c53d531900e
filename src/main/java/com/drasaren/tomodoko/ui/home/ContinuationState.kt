/*
 * Records the resumed result, then calls the owner's sendWhatsUpRequest with null.
 */
package com.drasaren.tomodoko.ui.home

class ContinuationState(private val owner: WhatsUpSender) {
    private var result: Any? = null

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        return owner.sendWhatsUpRequest(null)
    }
}
