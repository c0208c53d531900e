package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.BaseViewModelFactory

/**
 * 以 activity 的 Application 建立 [SocialFeedViewModel]，並包成 [BaseViewModelFactory]。
 * */
internal fun HomeFragment.SocialFeedOwnerProducer(): () -> BaseViewModelFactory<*> = {
    BaseViewModelFactory(SocialFeedViewModel(requireActivity().application))
}
