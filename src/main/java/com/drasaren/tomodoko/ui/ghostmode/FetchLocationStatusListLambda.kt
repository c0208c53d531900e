/*
 * Supplies requestFow with a suspend function object that, when invoked, asks the view model's
 * userRepository for the location accuracy status list.
 */
package com.drasaren.tomodoko.ui.ghostmode

import com.drasaren.tomodoko.data.user.ghostmode.LocationAccuracyStatusList
import retrofit2.Response

internal class FetchLocationStatusListLambda(private val viewModel: GhostModeViewModel) : suspend () -> Response<LocationAccuracyStatusList> {
    /**
     * 要發出請求時要執行的動作，這裡要做的事情是呼叫 repository API 取得位置精確度狀態清單
     */
    override suspend operator fun invoke() = viewModel.userRepository.getLocationAccuracyStatusList()
}
