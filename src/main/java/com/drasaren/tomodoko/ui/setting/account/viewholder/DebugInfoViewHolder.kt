/*
 * Binds a debug row that switches between the app version name and the device's ANDROID_ID on each
 * tap. A long press copies whichever value is shown to the clipboard and shows a toast. Both bind
 * and the click listener read the holder's flag, so the title and the value are always chosen
 * together.
 */
package com.drasaren.tomodoko.ui.setting.account.viewholder

import android.annotation.SuppressLint
import android.provider.Settings
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemAccountOptionGeneralBinding
import com.drasaren.tomodoko.ui.setting.AccountSettingUiModel
import com.drasaren.tomodoko.utility.copyToClipboard

class DebugInfoViewHolder(val binding: AdapterItemAccountOptionGeneralBinding) : RecyclerView.ViewHolder(binding.root) {
    private val context by lazy { binding.root.context }
    /**
     * True shows the version. The flag belongs to the holder rather than the item, so a rebind
     * shows whichever side was chosen last.
     */
    private var isShowingVersion = true

    /**
     * Reading Settings.Secure.ANDROID_ID raises the HardwareIds lint warning, which this
     * annotation suppresses.
     */
    @SuppressLint("HardwareIds")
    fun bind(item: AccountSettingUiModel.DebugInfoItem) {
        binding.titleTextView.text = if (isShowingVersion) {
            context.getString(R.string.settings_description_of_debug_info)
        } else {
            context.getString(R.string.label_device_id)
        }
        binding.infoTextView.run {
            text = if (isShowingVersion) {
                item.versionName
            } else {
                Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            }
            setOnClickListener {
                // The flag is flipped first, then both views are refreshed, so the title and the
                // value match the new state.
                isShowingVersion = !isShowingVersion
                binding.titleTextView.text = if (isShowingVersion) {
                    context.getString(R.string.settings_description_of_debug_info)
                } else {
                    context.getString(R.string.label_device_id)
                }
                binding.infoTextView.text = if (isShowingVersion) {
                    item.versionName
                } else {
                    Settings.Secure.getString(
                        context.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                }
            }
            setOnLongClickListener {
                // Copies the text currently on screen, so the copied value follows the toggle
                // state.
                val label = binding.infoTextView.text.toString()
                label.copyToClipboard(context)
                Toast.makeText(
                    context,
                    context.getString(R.string.message_successfully_copied_to_clipboard),
                    Toast.LENGTH_SHORT
                ).show()
                // Returning true marks the long press as handled.
                true
            }
        }
    }
}
