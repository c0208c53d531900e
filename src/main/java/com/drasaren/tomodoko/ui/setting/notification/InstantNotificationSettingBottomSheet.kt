/*
 * Shows the instant-notification switches for one friend, whose profile comes from the fragment
 * arguments, and sends each change to the view model. Creating the view starts the settings fetch,
 * observes the loading and error states, and launches two collectors that receive this sheet.
 * Switch and paywall callbacks from the adapter come back into the public methods below, and each
 * one is dropped when no profile was passed. A missing profile shows an error dialog that
 * dismisses the sheet.
 */
package com.drasaren.tomodoko.ui.setting.notification

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.BottomSheetInstantNotificationSettingBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.setting.notification.adapter.InstantNotificationSettingAdapter
import com.drasaren.tomodoko.ui.subscription.feature.FeatureBasedSubscriptionFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.isNotificationChannelEnabled
import com.drasaren.tomodoko.utility.isNotificationEnabled
import com.drasaren.tomodoko.utility.presentPaywall
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InstantNotificationSettingBottomSheet : BaseBottomSheetDialog() {
    val viewModel: InstantNotificationSettingViewModel by viewModels(factoryProducer = SettingViewModelFactoryProvider(this))

    /**
     * The adapter is built with the fragment, before any view exists. Its three lambdas are a
     * single-switch change (type, new state, whether it is a common item), a tap that opens the
     * paywall, and the all-switch toggle.
     */
    val instantNotificationSettingAdapter = InstantNotificationSettingAdapter(
        { type, isSwitchOn, isCommonItem ->
            onCommonSwitch(type, isSwitchOn, isCommonItem)
        }, {
            onShowSubscriptionPage()
        }, { isSwitchOn ->
            onAllSwitch(isSwitchOn)
        }
    )

    /**
     * The profile is read from the arguments again on every access. It is null when there are no
     * arguments or no "profile" entry.
     */
    val profile: ShortProfile?
        get() = arguments?.let { BundleCompat.getParcelable(it, "profile", ShortProfile::class.java) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This is null when the host activity is not a MainActivity.
        bottomSheetTask = (activity as? MainActivity)?.stackableBottomSheetTask
        val binding = BottomSheetInstantNotificationSettingBinding.inflate(inflater, container, false)
        setTopPadding(binding.topPanel)

        // Without a profile no fetch is made, and onViewCreated reports the error instead.
        profile?.let { viewModel.getFriendNotificationSettings(it.id) }

        binding.bindState()

        binding.btnBack.setOnSingleClickListener {
            dismiss()
        }

        // The binding is kept in mBinding, and its root becomes the sheet's view.
        mBinding = binding
        return mBinding?.root
    }

    private fun BottomSheetInstantNotificationSettingBinding.bindState() {
        viewModel.isShowLoading.observe(viewLifecycleOwner) { isShowLoading ->
            showLoading(isShowLoading)
        }
        // Only a true value shows the dialog, so a false emission leaves the screen as it is.
        viewModel.friendNotificationSettingsError.observe(viewLifecycleOwner) { isError ->
            if (isError) {
                with(DialogUtils) {
                    showDialog(getString(R.string.admin_user_error_content))
                }
            }
        }

        lifecycleScope.launch {
            // A switch turned on while notifications are off brings up the prompt.
            ModifySuccessCollector(this@InstantNotificationSettingBottomSheet).collect()
        }

        bindList()
    }

    private fun BottomSheetInstantNotificationSettingBinding.bindList() {
        recyclerView.apply {
            adapter = instantNotificationSettingAdapter
            // With no animator, switch rows redraw in place when a new list is submitted.
            itemAnimator = null
        }
        // A new collection is launched each time the view is created, with this sheet passed in as
        // its owner.
        lifecycleScope.launch {
            FriendSettingsListCollector(this@InstantNotificationSettingBottomSheet).collect()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog's callback dismisses the sheet, so the user cannot stay on an empty settings
        // list.
        if (profile == null) {
            with(DialogUtils) {
                showDialog(getString(R.string.error_something_went_wrong)) { dismiss() }
            }
        }
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only on API 33 (TIRAMISU) and later. Older
     * versions skip the request. The request code 0 is not handled anywhere in this class.
     */
    private fun requestNotificationPermissionIfNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !Utils.isNotificationPermissionGranted(requireContext())) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
        }
    }

    /**
     * The check joins the default locale's language and country. For example, Chinese in Taiwan
     * gives "zh-TW" and matches, while Chinese in China gives "zh-CN" and does not.
     */
    private fun isTaiwan(): Boolean {
        return "${Locale.getDefault().language}-${Locale.getDefault().country}" == "zh-TW"
    }

    /**
     * The result is true only if app-level notifications are on and the "other_channel_01" channel
     * is also enabled. A detached fragment (null activity) gives false.
     */
    private fun isNotificationEnabled(): Boolean {
        activity?.let { activity ->
            if (activity.isNotificationEnabled()) {
                this.activity?.let {
                    if (it.isNotificationChannelEnabled("other_channel_01")) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun showInstantNotificationPromptFragment(isSwitchOn: Boolean) {
        // Only prompt when no prompt is showing yet and notifications are turned off
        if (childFragmentManager.fragments.find { fragment -> fragment is InstantNotificationPromptFragment } == null) {
            if (isSwitchOn && activity != null && !isNotificationEnabled()) {
                lifecycleScope.launch(Dispatchers.Main) {
                    InstantNotificationPromptFragment()
                        .show(childFragmentManager, InstantNotificationPromptFragment::class.java.simpleName)
                }
            }
        }
    }

    /**
     * Every change goes to the view model as a FriendNotificationSettingBody of type and state for
     * the friend's id.
     */
    fun onCommonSwitch(
        type: String,
        isSwitchOn: Boolean,
        isCommonItem: Boolean
    ) {
        profile?.id?.let { friendUserId ->

            val enable = viewModel.membership.value?.isMember() == false && SharedPrefUtils.isFriendLatestUpdateFreeTrial() && !isSwitchOn

            // Example: a non-member in zh-TW, with the free-trial flag set, turns off a non-common
            // item. They get a confirmation dialog, and only its positive button sends false. Any
            // other case sends the new state straight away.
            if (!isCommonItem && isTaiwan() && enable) {
                with(DialogUtils) {
                    showDialogWithOptions(
                        getString(R.string.friend_instant_notification_owns_update),
                        getString(R.string.friend_instant_notification_owns_update_confirm),
                        positiveBtnEvent = {
                            viewModel.setFriendNotificationSetting(
                                friendUserId, UserApiService.FriendNotificationSettingBody(
                                    type,
                                    false
                                )
                            )
                        }
                    )
                }
            } else {
                viewModel.setFriendNotificationSetting(
                    friendUserId, UserApiService.FriendNotificationSettingBody(
                        type,
                        isSwitchOn
                    )
                )
            }
        }
    }

    /**
     * This sets every switch for the friend at once, and it does nothing without a profile id.
     */
    fun onAllSwitch(isSwitchOn: Boolean) {
        profile?.id?.let { friendUserId ->
            viewModel.setAllFriendNotificationSetting(
                friendUserId, isSwitchOn
            )
        }
    }

    fun onShowSubscriptionPage() {
        val acpsManager = ACPSManager.getInstance(requireActivity().application)
        // The callback is set on the shared ACPSManager before the paywall opens. After a
        // subscription it asks for the notification permission, and it reloads membership only if
        // notifications are already enabled.
        acpsManager.onFriendLastUpdateNotificationSubscribed = {
            requestNotificationPermissionIfNeeded()

            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                if (isNotificationEnabled()) {
                    viewModel.getMembershipApi()
                }
            }
        }
        val extra = acpsManager.getExtra()
        // The paywall receives the feature as the enum's ordinal, so it depends on the order of
        // SupportedFeature.
        extra.put("targetFeature", FeatureBasedSubscriptionFragment.SupportedFeature.MORE_PERSONAL_NOTIFICATION.ordinal)
        presentPaywall(
            event = "more_personal_notification",
            extra = extra,
            tag = "featurePaywall"
        )
    }
}
