package com.drasaren.tomodoko.ui.setting.notification

import com.drasaren.tomodoko.ui.BaseViewModelFactory

/**
 * Each call builds a new NotificationViewModel from the activity's application and wraps it in a
 * factory. requireActivity throws if the fragment is not attached.
 */
class ViewModelFactoryProvider(
    private val fragment: SettingNotificationPageFragment
) : Function0<BaseViewModelFactory<*>> {

    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(NotificationViewModel(fragment.requireActivity().application))
    }
}
