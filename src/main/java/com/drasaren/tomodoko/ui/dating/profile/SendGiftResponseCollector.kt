package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.data.dating.SendGiftResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

/**
 * Forwards a send-gift response to the view model: first the intimacy value,
 * then the receiver's gift showcase.
 */
class SendGiftResponseCollector(
    private val viewModel: DatingProfileViewModel,
) : FlowCollector<Response<SendGiftResponse>> {
    /**
     * A failed response has a null body, so both flows then receive null. Intimacy is always
     * emitted before the showcase.
     */
    override suspend fun emit(value: Response<SendGiftResponse>) {
        viewModel._intimacyValue.emit(value.body()?.intimacy_value)
        viewModel._giftShowcase.emit(value.body()?.receiver_info)
    }
}
