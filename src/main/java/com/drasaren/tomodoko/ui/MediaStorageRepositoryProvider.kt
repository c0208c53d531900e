/*
 * Invokable provider that resolves MediaStorageRepository.getInstance with the view model's
 * appContext when called, not when constructed.
 */
package com.drasaren.tomodoko.ui

import com.drasaren.tomodoko.data.repo.MediaStorageRepository

internal class MediaStorageRepositoryProvider(
    val viewModel: BaseAndroidViewModel
) : () -> MediaStorageRepository {
    override fun invoke(): MediaStorageRepository {
        return MediaStorageRepository.getInstance(viewModel.appContext)
    }
}
