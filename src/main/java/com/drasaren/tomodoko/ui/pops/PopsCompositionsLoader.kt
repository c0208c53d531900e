package com.drasaren.tomodoko.ui.pops

import retrofit2.Response

class PopsCompositionsLoader(
    private val viewModel: PopsViewModel,
) : suspend () -> Response<*> {
    /**
     * No status check here; the response is returned as is.
     */
    override suspend fun invoke(): Response<*> = viewModel.popsRepository.getPopsCompositions()
}
