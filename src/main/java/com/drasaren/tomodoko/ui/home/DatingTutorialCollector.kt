/*
 * Suspends while mirroring the view model's setting-button flag onto the button, using GONE when
 * false so the hidden button takes no layout space.
 */
package com.drasaren.tomodoko.ui.home

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

/**
 * 依 shouldShowSettingButton 顯示或隱藏設定按鈕。
 * */
internal suspend fun HomeFragment.DatingTutorialCollector(binding: FragmentHomeBinding) {
    viewModel.shouldShowSettingButton.collectLatest { isShowSettingButton ->
        binding.btnSetting.visibility = if (isShowSettingButton) View.VISIBLE else View.GONE
    }
}
