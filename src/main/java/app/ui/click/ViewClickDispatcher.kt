/*
 * Routes clicks from many screens through one listener type. The numeric kind picks a handler, and
 * target and payload are cast to whatever that handler takes. Each kind needs matching objects,
 * because a wrong pairing throws ClassCastException only when the view is clicked.
 */
package app.ui.click

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import androidx.fragment.app.Fragment
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.ui.setting.AccountSettingUiModel
import com.drasaren.tomodoko.ui.setting.account.viewholder.AccountInfoViewHolder
import com.drasaren.tomodoko.ui.setting.account.viewholder.AccountPhoneViewHolder
import com.drasaren.tomodoko.ui.setting.notification.CommonNotificationUiModel
import com.drasaren.tomodoko.ui.setting.notification.adapter.NotificationOptionListAdapter
import com.drasaren.tomodoko.ui.setting.specialplace.SpecialLandmarkSettingUiModel
import com.drasaren.tomodoko.ui.setting.specialplace.adapter.SpecialPlaceSettingsAdapter
import com.drasaren.tomodoko.ui.stay.checked.adapter.FriendVisitedAdapter
import com.drasaren.tomodoko.ui.stay.self.adapter.ViewerDetailAdapter
import com.drasaren.tomodoko.ui.subscription.template.component.ToggleFreeTrial
import com.drasaren.tomodoko.utility.DialogUtils
import com.synelix.commonlib.iaa.html.FocusableWebView
import com.synelix.commonlib.iaa.html.HtmlIaa
import com.synelix.commonlib.update.UpdateProcessor
import com.superwall.sdk.debug.localizations.LocaleAdapter
import com.superwall.sdk.debug.localizations.LocalizationOption

/**
 * Shared click listener: [kind] selects which handler runs with [target] and [payload].
 */
class ViewClickDispatcher(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : View.OnClickListener {

    /**
     * Kind 7 stores the callback as target and the toggle as payload, the reverse of this argument
     * order, which is how branch 7 casts them back.
     */
    constructor(toggle: ToggleFreeTrial, onToggle: (Boolean) -> Unit) : this(7, onToggle, toggle)

    override fun onClick(view: View) {
        // Kinds 0 through 10 each have their own branch; any other value, including negatives,
        // falls to the last branch.
        when (kind) {
            // Casting to a function type checks only that target is a one-argument function; the
            // parameter type is erased, so a callback of another type fails only when the handler
            // invokes it.
            0 -> AccountInfoViewHolder.onItemClick(target as (AccountSettingUiModel.GeneralInfoItem) -> Unit, payload as AccountSettingUiModel.GeneralInfoItem, view)
            1 -> AccountPhoneViewHolder.onItemClick(target as (AccountSettingUiModel.PhoneAuthItem) -> Unit, payload as AccountSettingUiModel.PhoneAuthItem, view)
            // Kinds 2 to 4 unpack one field from the payload and call the adapter directly,
            // without passing the view.
            2 -> {
                val adapter = target as NotificationOptionListAdapter
                val item = payload as CommonNotificationUiModel.LocalItem
                adapter.onLocalItemClick(item.type)
            }
            3 -> {
                val adapter = target as SpecialPlaceSettingsAdapter
                val history = payload as SpecialLandmarkSettingUiModel.History
                adapter.onHistory(history.result)
            }
            // Uses the same adapter type as kind 3, but expects a new-place item instead of a
            // history entry.
            4 -> {
                val adapter = target as SpecialPlaceSettingsAdapter
                val place = payload as SpecialLandmarkSettingUiModel.NewPlace
                adapter.onNewPlace(place.type)
            }
            5 -> FriendVisitedAdapter.ViewHolder.handleItemClick(target as FriendVisitedAdapter, payload as AgentProfile, view)
            6 -> ViewerDetailAdapter.ViewHolder.handleItemClick(target as ViewerDetailAdapter, payload as AgentSharedData, view)
            7 -> ToggleFreeTrial.onToggleClicked(payload as ToggleFreeTrial, target as (Boolean) -> Unit, view)
            8 -> DialogUtils.onNavigateToStoreRateClick(target as Fragment, payload as AlertDialog, view)
            9 -> HtmlIaa.onCloseButtonClick(target as FocusableWebView, payload as HtmlIaa, view)
            // The payload must be a String, passed after the Activity.
            10 -> UpdateProcessor.forcedUpdateButtonClick(target as Activity, payload as String, view)
            else -> LocaleAdapter.LocaleViewHolder.a(target as (LocalizationOption) -> Unit, payload as LocalizationOption, view)
        }
    }
}
