/*
 * Sends an agent's data to the sheet's preview view; a null agent leaves the preview as it is.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import com.drasaren.tomodoko.databinding.BottomSheetMapCustomizationBinding
import com.drasaren.tomodoko.ui.Agent

fun updateAgentPreview(binding: BottomSheetMapCustomizationBinding, avatarModel: Agent?) {
    avatarModel?.let { binding.mapOptionPreview.setAgentData(it) }
}
