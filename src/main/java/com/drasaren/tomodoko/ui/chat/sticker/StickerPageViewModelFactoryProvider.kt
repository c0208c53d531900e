/*
 * Builds a new factory on each call, wrapping a StickerPageViewModel made from the fragment's
 * application, package id and page type.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import com.drasaren.tomodoko.ui.BaseViewModelFactory

/**
 * Factory provider for the fragment's StickerPageViewModel.
 */
class StickerPageViewModelFactoryProvider(
    private val fragment: BaseStickerPageFragment,
) : () -> BaseViewModelFactory<*> {
    /**
     * requireActivity throws if the fragment is not attached, so this must run only after
     * attachment.
     */
    override fun invoke(): BaseViewModelFactory<*> = BaseViewModelFactory(
        StickerPageViewModel(
            application = fragment.requireActivity().application,
            packageId = fragment.stickerPackageId,
            pageType = fragment.stickerPageType
        )
    )
}
