/*
 * Each call returns whatever DatingAgentFilterManager.getInstance gives for the view model's
 * appContext, as a no-argument function type usable wherever such a provider is expected.
 */
package com.drasaren.tomodoko.ui.dating.booster.telescope

import com.drasaren.tomodoko.ui.dating.booster.DatingAgentFilterManager

// 篩選管理器提供者
internal class FilterManagerProvider(
    private val viewModel: BoosterTelescopeFilterViewModel,
) : () -> DatingAgentFilterManager {
    override fun invoke(): DatingAgentFilterManager {
        // 直接使用 DatingAgentFilterManager 的單例
        return DatingAgentFilterManager.getInstance(viewModel.appContext)
    }
}
