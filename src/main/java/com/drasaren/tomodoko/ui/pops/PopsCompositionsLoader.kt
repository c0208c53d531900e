/*
 * Wraps the repository's pops compositions request as a suspend function, so it can be passed
 * where a loader is expected.
 */
package com.drasaren.tomodoko.ui.pops

import com.drasaren.tomodoko.data.user.pops.PopsComposition
import retrofit2.Response

class PopsCompositionsLoader(
    private val viewModel: PopsViewModel,
) : suspend () -> Response<PopsComposition> {
    override suspend fun invoke(): Response<PopsComposition> = viewModel.popsRepository.getPopsCompositions()
}
