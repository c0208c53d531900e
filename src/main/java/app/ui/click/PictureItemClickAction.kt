/*
 * Binds a picture item to a callback as a no-argument function that passes that item on invoke.
 */
package app.ui.click

import com.drasaren.tomodoko.ui.setting.AccountSettingUiModel

class PictureItemClickAction(
    val item: AccountSettingUiModel.PictureItem,
    val callback: (AccountSettingUiModel.PictureItem) -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback(item)
    }
}
